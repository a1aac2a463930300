/*
 * Tests of the vote commands, driven through the stub server the way its console drives them.
 * start puts the named players online and enables the vote and afk plugins, and type sends a
 * command to the vote plugin's onCommand. Each test then checks the world's time or weather and
 * the last chat line a player received. Expiry is tested by advancing the scheduler by hand, so no
 * real time passes. Some tests build VoteManager directly on the server to check vote counting and
 * weather changes.
 */
package crm.vote;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import crm.afk.AfkPlugin;

/**
 * Drives VotePlugin on the stand-in server as its console does.
 */
public class VotePluginTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own server, world,
	 * scheduler and plugins.
	 */
	private final Server server = new Server();
	private final World world = new World("world");
	private final VotePlugin plugin = new VotePlugin();
	private final AfkPlugin afk = new AfkPlugin();

	/**
	 * Put the named players online and enable the plugins, as the console does.
	 */
	private Player[] start(String... names) {
		Player[] players = new Player[names.length];
		for(int i = 0; i < names.length; i++) {
			players[i] = new Player(names[i], world);
			server.getOnlinePlayers().add(players[i]);
		}
		// Enabling a plugin is what hands it this server through setEnabled, so tests call start
		// before type.
		server.getPluginManager().enablePlugin("crm-vote", plugin);
		server.getPluginManager().enablePlugin("crm-afk", afk);
		return players;
	}

	private void type(CommandSender sender, String command, String... args) {
		plugin.onCommand(sender, new Command(command), command, args);
	}

	/**
	 * Throws if the player has no messages yet, because the index is then -1.
	 */
	private static String last(Player player) {
		return player.getMessages().get(player.getMessages().size() - 1);
	}

	@Test
	public void voteYesPassesInTheCallersWorldAndCancelsTheExpiry() {
		Player alice = start("alice")[0];
		// Bob is in another world, yet his Yes still counts; only the caller's world changes, so
		// the nether's time stays 0 while alice's world goes to 13000.
		Player bob = new Player("bob", new World("world_nether"));
		server.getOnlinePlayers().add(bob);
		type(alice, "vote", "night");
		type(bob, "voteyes");
		assertEquals(13000L, world.getTime());
		assertEquals(0L, bob.getWorld().getTime());
		assertTrue(last(alice).contains("Vote for night passed!"));
		// 600 ticks is when an unanswered vote expires, so no "expired" line here shows the expiry
		// was cancelled when the vote passed.
		server.getScheduler().advance(600);
		assertFalse(last(alice).contains("expired"));
	}

	@Test
	public void voteNoDoesNotCountTowardPassing() {
		Player[] p = start("alice", "bob", "carol");
		type(p[0], "vote", "day");
		type(p[2], "voteno");
		// Three players leave two others, and half of two is 1, so carol's No still leaves one Yes
		// needed; bob's Yes then passes the vote.
		assertTrue(last(p[0]).contains("carol voted \u00a79No\u00a7b. Votes required: 1."));
		type(p[1], "voteyes");
		assertTrue(last(p[0]).contains("Vote for day passed!"));
		assertEquals(1000L, world.getTime());
	}

	@Test
	public void unansweredVoteExpiresAfter600Ticks() {
		Player[] p = start("alice", "bob");
		type(p[0], "vote", "storm");
		server.getScheduler().advance(599);
		assertFalse(last(p[1]).contains("expired"));
		// The 600th tick is the first one at which the expiry fires; once it has, a new vote can
		// be called.
		server.getScheduler().advance(1);
		assertTrue(last(p[1]).contains("Voting time has expired"));
		type(p[1], "vote", "clear");
		assertTrue(last(p[0]).contains("called a vote for"));
	}

	@Test
	public void onlyActivePlayerPassesAtOnce() {
		Player[] p = start("alice");
		// A lone player needs 0 votes, so the vote passes at once.
		type(p[0], "vote", "day");
		assertEquals(1000L, world.getTime());
		Player bob = new Player("bob", world);
		server.getOnlinePlayers().add(bob);
		// Bob goes away through the afk command, which leaves alice the only active player again.
		afk.onCommand(bob, new Command("afk"), "afk", new String[0]);
		type(p[0], "vote", "night");
		assertEquals(13000L, world.getTime());
		assertTrue(last(p[0]).contains("only active player"));
	}

	@Test
	public void requiredVotesAreHalfTheOtherActivePlayersRoundedDown() {
		start();
		// Entry i is for i + 1 players: half the other players rounded down, so 5 players leave 4
		// others, giving 2.
		int[] required = {0, 1, 1, 2, 2};
		for(int count = 1; count <= required.length; count++) {
			server.getOnlinePlayers().add(new Player("p" + count, world));
			assertEquals(required[count - 1], new VoteManager(server).getRequiredVotes(), count + " players");
		}
		// Marking p1 and p2 away leaves 3 of the 5 players active, giving 1; disabling the afk
		// plugin counts them all again, giving 2.
		afk.getAfkPlayers().addAll(server.getOnlinePlayers().subList(0, 2));
		assertEquals(1, new VoteManager(server).getRequiredVotes());
		server.getPluginManager().disablePlugin(afk);
		assertEquals(2, new VoteManager(server).getRequiredVotes());
	}

	@Test
	public void refusals() {
		Player[] p = start("alice", "bob", "carol", "dave");
		type(p[0], "vote");
		assertTrue(last(p[0]).contains("Valid options are: [day, night, storm, clear, thunder]"));
		type(p[0], "vote", "rain");
		assertTrue(last(p[0]).contains("Valid options are"));
		type(p[1], "voteyes");
		assertTrue(last(p[1]).contains("no vote in progress"));
		type(p[0], "vote", "day");
		type(p[1], "vote", "night");
		assertTrue(last(p[1]).contains("still a vote in progress"));
		type(p[1], "voteno");
		type(p[1], "voteyes");
		assertTrue(last(p[1]).contains("already cast (\u00a79No"));
		String[] said = new String[1];
		// CommandSender has a single method, so a lambda stands for a sender that is not a player.
		type(message -> said[0] = message, "vote", "day");
		assertTrue(said[0].contains("Only players can use this plugin!"));
		server.getPluginManager().disablePlugin(plugin);
		type(p[2], "voteyes");
		assertTrue(last(p[2]).contains("This plugin is currently disabled!"));
		// No vote passed: the day vote got only bob's No and needed one Yes.
		assertEquals(0L, world.getTime());
	}

	@Test
	public void performOperationSetsTheWeather() {
		Player alice = new Player("alice", world);
		// No plugin is enabled here; performOperation changes alice's world directly and returns
		// false for an unknown option.
		VoteManager manager = new VoteManager(server);
		manager.performOperation(alice, "storm");
		assertTrue(world.hasStorm());
		manager.performOperation(alice, "thunder");
		assertTrue(world.isThundering());
		manager.performOperation(alice, "clear");
		assertFalse(world.hasStorm());
		assertFalse(manager.performOperation(alice, "rain"));
	}
}
