package crm.vote;

import org.bukkit.entity.Player;

/**
 * Contract for a vote type: how many yes votes beyond the caller are needed, and how to carry out
 * the chosen option.
 */
public interface Manager {

	/**
	 * Calculate the number of required votes needed to pass a vote.
	 * 
	 * @return int
	 */
	public int getRequiredVotes();
	
	/**
	 * Do the action the vote was for.
	 * 
	 * @param player
	 * @param option
	 */
	
	public boolean performOperation(Player player, String option);
	
}
