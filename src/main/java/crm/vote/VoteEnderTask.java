/*
 * Ends a vote whose time has run out: when run, it empties the vote map and resets the in-progress
 * flag it was given, then tells each online player the vote was cancelled.
 */
package crm.vote;

import java.util.Map;

import org.apache.commons.lang.mutable.MutableBoolean;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class VoteEnderTask implements Runnable {
	private Server server;
	private Map<Player, Boolean> playerVotes;
	/**
	 * Changed in place, not replaced, so any holder of the same MutableBoolean sees the vote end.
	 */
	private MutableBoolean voteInProgress;
	private String currentVoteOption;

	
	public VoteEnderTask(Server server, JavaPlugin plugin, Map<Player, Boolean> playerVotes, MutableBoolean voteInProgress, String currentVoteOption) {
		this.server = server;
		this.playerVotes = playerVotes;
		this.voteInProgress = voteInProgress;
		this.currentVoteOption = currentVoteOption;
	}
	
	@Override
	public void run() {
		playerVotes.clear();
		System.out.println("vote in progress set to :" + voteInProgress.getValue());
		voteInProgress.setValue(false);
		System.out.println("vote in progress set to :" + voteInProgress.getValue());
		
		
		// Names the option captured when the task was built.
		for(Player p : server.getOnlinePlayers()) {
			p.sendMessage(ChatColor.AQUA + "Voting time has expired. Vote for " + ChatColor.BLUE + currentVoteOption + ChatColor.AQUA + " cancelled!");
		}

	}

}
