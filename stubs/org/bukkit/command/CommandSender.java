/* Stand-in for the Bukkit API's CommandSender. */
package org.bukkit.command;

public interface CommandSender {
	/**
	 * Its only method, so a lambda can be a sender, unlike in Bukkit.
	 */
	public void sendMessage(String message);
}
