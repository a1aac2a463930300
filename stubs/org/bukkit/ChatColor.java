/* Stand-in for the Bukkit API's ChatColor, which no registry here serves: the colours crm-vote uses, each the § code of chat. */
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit has many more colours; only these two exist here.
	 */
	AQUA('b'), BLUE('9');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
