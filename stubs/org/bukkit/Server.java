/*
 * Stand-in for a Bukkit server, which can't be had here: it holds the online players, the plugins and the
 * scheduler, and its main plays the server console that loads crm-vote through plugin.yml.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import crm.afk.AfkPlugin;

public class Server {
	private final List<Player> onlinePlayers = new ArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();

	/**
	 * Returns the live list, which tests and main add players to directly, whereas on a Bukkit
	 * server players come online by joining.
	 */
	public List<Player> getOnlinePlayers() {
		return onlinePlayers;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * The console: the arguments are the online players, all in the world "world";
	 * each line typed is "<player> <command> [args...]", or "console <command> [args...]".
	 */
	public static void main(String[] args) throws Exception {
		// Unlike a Bukkit server, this loads only the plugin named in plugin.yml plus the afk
		// stub, and it runs ticks and commands on two threads that share a lock.
		Server server = new Server();
		World world = new World("world");
		for(String name : args) {
			server.onlinePlayers.add(new Player(name, world));
		}
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		server.pluginManager.enablePlugin((String) description.get("name"), plugin);
		AfkPlugin afk = new AfkPlugin();
		server.pluginManager.enablePlugin("crm-afk", afk);
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		CommandSender console = message -> System.out.println("[console] " + message.replaceAll("\u00a7.", ""));

		Thread ticker = new Thread(() -> {
			while(true) {
				try {
					Thread.sleep(50);
				} catch(InterruptedException e) {
					return;
				}
				synchronized(server) {
					server.scheduler.advance(1);
				}
			}
		});
		ticker.setDaemon(true);
		ticker.start();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			if(words.length < 2) {
				System.out.println("Type: <player|console> <command> [args...]");
				continue;
			}
			synchronized(server) {
				CommandSender sender = words[0].equals("console") ? console : server.onlinePlayers.stream()
						.filter(p -> p.getDisplayName().equals(words[0])).findFirst().orElse(null);
				Command cmd = new Command(words[1]);
				String[] rest = Arrays.copyOfRange(words, 2, words.length);
				if(sender == null) {
					System.out.println("Unknown player: " + words[0]);
				} else if(commands.containsKey(words[1])) {
					plugin.onCommand(sender, cmd, words[1], rest);
				} else if(words[1].equals("afk")) {
					afk.onCommand(sender, cmd, words[1], rest);
				} else {
					System.out.println("Unknown command: " + words[1]);
				}
				System.out.println("world: time=" + world.getTime() + " storm=" + world.hasStorm() + " thundering=" + world.isThundering());
			}
		}
		ticker.interrupt();
	}
}
