/* Stand-in for the Bukkit API's JavaPlugin: the base of a plugin, handed its server when it is enabled. */
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private boolean enabled;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * The loader's part: hand the plugin its server, then enable or disable it.
	 */
	public final void setEnabled(Server server, boolean enabled) {
		this.server = server;
		this.enabled = enabled;
		// Unlike Bukkit, reruns onEnable even when already enabled.
		if(enabled) {
			onEnable();
		} else {
			onDisable();
		}
	}
}
