/* Stand-in for crm-afk, a plugin of the same maker that can't be had here: its command "afk" marks the player away, or back. */
package crm.afk;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AfkPlugin extends JavaPlugin {
	private final Set<Player> afkPlayers = new HashSet<Player>();

	public Set<Player> getAfkPlayers() {
		return afkPlayers;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player player)) {
			sender.sendMessage("Only players can be away!");
		} else if(afkPlayers.add(player)) {
			player.sendMessage("You are now away.");
		} else {
			afkPlayers.remove(player);
			player.sendMessage("You are back.");
		}
		return true;
	}
}
