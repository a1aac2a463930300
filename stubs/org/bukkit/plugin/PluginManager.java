/* Stand-in for the Bukkit API's PluginManager: enables plugins under their names, as the server loads them. */
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();

	public PluginManager(Server server) {
		this.server = server;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public boolean isPluginEnabled(Plugin plugin) {
		return plugins.containsValue(plugin) && plugin.isEnabled();
	}

	public void enablePlugin(String name, JavaPlugin plugin) {
		// Registers it too; Bukkit's enables only loaded plugins.
		plugins.put(name, plugin);
		plugin.setEnabled(server, true);
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(server, false);
	}
}
