package crm.vote;

import crm.afk.AfkPlugin;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class VoteManager implements Manager {
	
	
	private Server server;
	public static final String[] OPTIONS = {"day", "night", "storm", "clear", "thunder"};
	private static final String PLUGIN_CRM_AFK = "crm-afk";
	/**
	 * 
	 * @param server
	 */
	
	public VoteManager(Server server) {
		this.server = server;
	}
	
	
	@Override
	public int getRequiredVotes() {
		// The result is floor(n/2) for n active players, counted apart from the caller's own yes
		// vote. For example, 5 active gives 5 - ceil(2.5) = 2, and 4 gives 4 - 2 = 2. The -=
		// narrows the double back to int.
		int activePlayerCount = server.getOnlinePlayers().size();
		System.out.println(activePlayerCount + " players online before removing AFK players.");
		
		// if the crm-afk plugin is enabled, adjust the number of active players
		// to reflect that player's afk status
		if(isPluginEnabled(PLUGIN_CRM_AFK)) {
			// This cast assumes the crm-afk plugin is an AfkPlugin. The enabled check above
			// guarantees getPlugin is non-null here.
			AfkPlugin plugin = (AfkPlugin) server.getPluginManager().getPlugin(PLUGIN_CRM_AFK);
			activePlayerCount -= plugin.getAfkPlayers().size();

			System.out.println(activePlayerCount + " active player count after removing AFK players.");
			// if only one active player remains, the vote passes with 0 votes
			if(activePlayerCount == 1) {
				return 0;
			}
		}
		
		// calculate the number of votes required to pass
		activePlayerCount -= Math.ceil((activePlayerCount/2.0));
		System.out.println(activePlayerCount + " active player count after dividing by two and ceiling.");
		System.out.println(activePlayerCount + " active player count after removing 1 for caller.");

		return activePlayerCount;
	}

	/**
	 * Perform the action the players voted on.
	 */
	@Override
	public boolean performOperation(Player player, String option) {
		// The case labels must match OPTIONS, which the plugin checks before calling. Any other
		// string changes nothing. Every path returns false.
		switch(option) {
		case "day":
			// Times are in ticks of the 24000-tick Minecraft day.
			player.getWorld().setTime(1000L);
			break;
		case "night":
			player.getWorld().setTime(13000L);
			break;
		case "storm":
			player.getWorld().setStorm(true);
			break;
		case "clear":
			player.getWorld().setStorm(false);
			break;
		case "thunder":
			player.getWorld().setThundering(true);
			break;
		default: return false;
		}

		return false;
	}
	
	/**
	 * False both when no plugin has that name and when it is installed but disabled.
	 */
	private boolean isPluginEnabled(String pluginName) {
		Plugin plugin = server.getPluginManager().getPlugin(pluginName);
		
		if(plugin != null && plugin.isEnabled()) {
			return true;
		}
		
		return false;
	}

}
