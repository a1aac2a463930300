package crm.vote;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.mutable.MutableBoolean;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs one vote at a time through /vote, /voteyes and /voteno, with the vote's state kept in these
 * fields.
 */
public class VotePlugin extends JavaPlugin {

	private VoteManager manager;
	private int votesRequired;
	private MutableBoolean voteInProgress;
	private Map<Player, Boolean> playerVotes;
	private String currentVoteOption;
	private Player voteCaller;
	
	@Override
	public void onEnable() {
		 
		manager = new VoteManager(getServer());
		playerVotes = new HashMap<Player, Boolean>();
		currentVoteOption = "";
		votesRequired = 0;	
		// A MutableBoolean, so that VoteEnderTask holds and resets this same flag.
		voteInProgress = new MutableBoolean(false);
	}
	
	@Override
	public void onDisable() {

		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// check if plugin is disabled, and notify player if appropriate
		if(isPluginDisabled()) {
			sender.sendMessage(ChatColor.AQUA + "This plugin is currently disabled!");
			return true;
		}
		
		// console cannot use this plugin
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.AQUA + "Only players can use this plugin!");
			return true;
		}
		
		Player player = (Player) sender;
		
		// /voteyes and /voteno skip this block and reach the tally below. Any other command
		// returns false.
		if(!cmd.getName().equalsIgnoreCase("voteno") && !cmd.getName().equalsIgnoreCase("voteyes")) {
			if(cmd.getName().equalsIgnoreCase("vote")) {
				// The option must match an OPTIONS entry exactly, including case.
				if(args.length == 0 || args.length > 1 || !Arrays.asList(VoteManager.OPTIONS).contains(args[0])) {
					player.sendMessage(ChatColor.AQUA + "You must specify a valid option: /vote <option>." + "\nValid options are: " + Arrays.toString(VoteManager.OPTIONS));
					return true;
				}
				
				System.out.println("vote in progress value is:" + voteInProgress.getValue());
				if((Boolean) voteInProgress.getValue() == true) {
					player.sendMessage(ChatColor.AQUA + "Cannot start vote because there is still a vote in progress.");
					return true;
				}
				
				// assign the current option being voted on to instance variable
				this.currentVoteOption = args[0];
				// Set before the single-player shortcut because performAction reads
				// currentVoteOption. voteCaller is whose world the passed vote acts on.
				this.voteCaller = player;
				
				// if this call is made by the only player on the server,
				// the vote passes, as there is nobody to vote
				if(getServer().getOnlinePlayers().size() == 1) {
					// This counts every online player, AFK or not.
					performAction(player);
					return true;
				}
				
				// set vote in progress
				voteInProgress.setValue(true);
					
				// put vote caller in map vote as yes
				playerVotes.put(player, true);
				
				// get required votes to pass
				votesRequired = manager.getRequiredVotes();
				
				// if vote requires more vote than that of the person calling,
				// notify players
				if(!(votesRequired < 1)) {
					System.out.println(votesRequired + "votes required to pass this vote..");
					
					// 600 ticks is 30 seconds at 20 ticks per second. Without enough yes votes,
					// the vote ends only when this task runs.
					getServer().getScheduler().runTaskLater(this, new VoteEnderTask(getServer(), this, playerVotes, voteInProgress, currentVoteOption), 600L);
					for(Player p : getServer().getOnlinePlayers()) {
						p.sendMessage(ChatColor.BLUE + player.getDisplayName() + ChatColor.AQUA + " called a vote for " + ChatColor.BLUE + currentVoteOption + ChatColor.AQUA + " in world " + ChatColor.BLUE + player.getWorld().getName() + ChatColor.AQUA + ".\nRequires " + ChatColor.BLUE + votesRequired + ChatColor.AQUA + " vote(s).");
					} 
				} else {
					// Below 1 means the caller's own yes is enough, for example when everyone else
					// is AFK.
					performAction(player);
				}
				
				
				return true;
			}
			
			return false;
		}
		
		System.out.println("vote in progress value is: " + voteInProgress.getValue());
		// notify player there is no vote if none is in progress
		if((Boolean) voteInProgress.getValue() == false) {
			player.sendMessage(ChatColor.AQUA + "The is no vote in progress!");
			return true;
		}
		
		// notify player if they have already voted
		if(playerVotes.containsKey(player)) {
			// The caller was recorded as yes at the start, so they cannot vote again.
			String vote = playerVotes.get(player) == true ? "Yes" : "No";
			player.sendMessage(ChatColor.AQUA + "Your vote was already cast (" + ChatColor.BLUE + vote + ChatColor.AQUA + ").");
			return true;
		}
		
		// determine vote content
		boolean playerVote = cmd.getName().equalsIgnoreCase("voteno") ? false : true;
		String vote = playerVote == true ? "Yes" : "No";
		
		// put player and vote in map
		playerVotes.put(player, playerVote);
		
		// update votes required
		if(playerVote == true) --votesRequired;
		
		// notify about the player's vote
		player.sendMessage(ChatColor.AQUA + "You voted " + ChatColor.BLUE + vote + ChatColor.AQUA + "!");
		
		// Only yes votes decrement the count, so a no vote never ends the vote early.
		if(votesRequired == 0) {
			// perform operation if it is a vote yes
			if(playerVote == true) {
				// The operation runs for the caller, not the last voter, so it targets the
				// caller's world.
				manager.performOperation(voteCaller, currentVoteOption);
			}

			// Cancels the pending VoteEnderTask so it does not announce expiry after the vote
			// passed. This also cancels any other task of this plugin.
			getServer().getScheduler().cancelTasks(this);
			// reset everything
			System.out.println("vote in progress value is: " + voteInProgress.getValue());
			voteInProgress.setValue(false);
			System.out.println("vote in progress value is: " + voteInProgress.getValue());
			playerVotes.clear();
		}
		
		// notify other players about the vote
		for(Player p : getServer().getOnlinePlayers()) {
			// The voter already got their own confirmation above.
			if(p == player) continue;
			
			if(votesRequired == 0) {
				if(playerVote == true) {
					p.sendMessage(ChatColor.AQUA + "Vote for " + currentVoteOption + " passed!");
				} else {
					p.sendMessage(ChatColor.AQUA + "Vote for " + currentVoteOption + " denied!");
				}
			} else {
				p.sendMessage(ChatColor.AQUA + player.getDisplayName() + " voted " + ChatColor.BLUE + vote + ChatColor.AQUA + ". Votes required: " + votesRequired + ".");
			}
		}


		return true;
	}
	
	/**
	 * Perform operation on the only player on the server. 
	 * Used when only one player is on, thereby the vote is 
	 * immediately passed.
	 */
	private void performAction(Player player) {
		player.sendMessage(ChatColor.AQUA + "You are the only active player. Passing vote for " + ChatColor.BLUE + currentVoteOption + ChatColor.AQUA + ".");
		manager.performOperation(player, currentVoteOption);	
		voteInProgress.setValue(false);
		playerVotes.clear();
	}
	
	private boolean isPluginDisabled() {
		return !getServer().getPluginManager().isPluginEnabled(this);
	}

    
}
