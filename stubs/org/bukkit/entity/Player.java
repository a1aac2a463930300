/* Stand-in for the Bukkit API's Player: keeps the messages it is sent and prints each as chat would show it. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final World world;
	private final List<String> messages = new ArrayList<String>();

	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}

	public String getDisplayName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public List<String> getMessages() {
		return messages;
	}

	@Override
	public void sendMessage(String message) {
		// Bukkit keeps no sent messages.
		messages.add(message);
		System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}
}
