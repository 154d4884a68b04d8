/*
 * Tests the plug-in end to end: each test starts it through ServerTest in a fresh folder, with
 * Vault and PlaceholderAPI present only when asked for. It drives joins, kills, chat commands and
 * menu clicks as console lines, then checks printed messages, open menu titles, values in
 * plugin.getStats() and the files written. A test that restarts calls server.stop() and then start
 * again in the same folder, so the second run reads what the first left there. Kill lines name the
 * victim first and the killer second.
 */
package com.lanbenex.spvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbenex.spvp.stats.Stats;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

public class PvPStatsTest extends ServerTest {

	private static final String SETTINGS = "plugins/SimplePvPStats/settings.yml";

	/**
	 * Gives the colour-stripped title of the named player's open inventory, or null when none is
	 * open, which the tests read as the menu having closed; the player must be online.
	 */
	private String title(String name) {
		Inventory open = Bukkit.getPlayer(name).getOpenInventory();
		return open == null ? null : ChatColor.stripColor(open.getTitle());
	}

	@Test
	public void enableWritesDefaultsUsesEditsAndKeepsStats() throws Exception {
		// The folder starts empty, so this run has to write settings.yml with its defaults and
		// create locale.yml and statistics.yml.
		start(false, false);
		File folder = new File(dir, "plugins/SimplePvPStats");
		String settings = new String(Files.readAllBytes(new File(folder, "settings.yml").toPath()), "UTF-8");
		assertTrue(settings.contains("cost-to-reset-stats: 5000.0"));
		assertTrue(settings.contains("cooldown-time: 43800"));
		assertTrue(new File(folder, "locale.yml").exists() && new File(folder, "statistics.yml").exists());
		run("join alice", "join bob", "kill bob alice");
		// Stopping before the edits means the next start reads the changed cost and a locale cut
		// down to a single key.
		server.stop();
		write(SETTINGS, settings.replace("5000.0", "10.5"));
		write("plugins/SimplePvPStats/locale.yml", "not-player: '&cPlayers only'\n");
		start(false, false);
		assertEquals(10.5, plugin.costToResetStats);
		// Only alice rejoins, so bob's deaths are read by an id from a new Player with his name,
		// since id() needs the player online.
		run("join alice");
		assertEquals(1, (int) plugin.getStats().getKills(id("alice")));
		assertEquals(1, (int) plugin.getStats().getDeaths(new Player("bob", null).getUniqueId()));
		// The edited not-player text, its colour code stripped, is what the console now gets for
		// /pvpstats.
		assertTrue(run("console pvpstats").contains("[console] Players only"));
	}

	@Test
	public void statsMenuShowsStatsLeaderboardAndStreak() throws Exception {
		start(false, false);
		// Players p0 to p11 get 0 to 11 kills, more players than the leaderboard has places.
		for (int i = 0; i < 12; i++) {
			run("join p" + i);
			plugin.getStats().setKills(id("p" + i), i);
		}
		// p11 has left, yet heads the leaderboard below, so the board also ranks players no longer
		// online; alice ends with 2 kills and a streak of 2.
		run("quit p11", "join alice", "join bob", "kill bob alice", "kill bob alice");
		Block block = Bukkit.getWorlds().get(0).getBlockAt(0, 1, 0);
		block.setType(Material.WOOL);
		// look prints the menu title, then one line per filled slot: slot, material, display name
		// and lore joined by " | ".
		String menu = run("chat alice /pvpstats", "look alice");
		assertTrue(menu.contains("alice's PvP Stats"));
		assertTrue(menu.contains("20 DIAMOND_SWORD Kill Statistic  | Kills: 2"));
		assertTrue(menu.contains("24 BARRIER Death Statistic  | Deaths: 0"));
		assertTrue(menu.contains("22 ARMOR_STAND Kills Leaderboard 1 >> p11: 11 | 2 >> p10: 10 | 3 >> p9: 9 |"));
		// With kills from 11 down, the tenth place is p2 with 2, and the leaderboard's lore ends
		// there.
		assertTrue(menu.contains(" | 10 >> p2: 2\n"));
		assertTrue(menu.contains("30 SKULL_ITEM Reset Statistics  | Cost: 5000.0 | Ongoing Cooldown: 0 minutes"));
		assertTrue(menu.contains("32 REDSTONE_BLOCK Kill Streak  | Kill Streak: 2"));
		// A pane in slot 53 shows the menu fills a 54-slot inventory.
		assertTrue(menu.contains("53 STAINED_GLASS_PANE"));
		// Opening the menu must leave this block's type as it was set.
		assertEquals(Material.WOOL, block.getType());
	}

	@Test
	public void resetSkullLeadsToConfirmThatResetsChargesAndStartsCooldown() throws Exception {
		start(true, false);
		// alice ends with 1 kill, 1 death and 6000 money, enough for the 5000 default cost.
		run("join alice", "join bob", "kill bob alice", "kill alice bob", "money alice 6000");
		// Clicking the skull in slot 30 opens the confirm menu instead of running /clearstats
		// through chat.
		String clicked = run("chat alice /pvpstats", "click alice 30");
		assertEquals("Are you sure?", title("alice"));
		assertFalse(clicked.contains("/clearstats"));
		// Slot 0 of the confirm menu goes ahead with the reset.
		String proceeded = run("click alice 0");
		assertTrue(proceeded.contains("[alice] >> You have reset that players PvP stats."));
		assertTrue(proceeded.contains("[alice] >> Your transaction was succesful."));
		assertNull(title("alice"));
		Stats stats = plugin.getStats();
		assertEquals(0, (int) stats.getKills(id("alice")));
		assertEquals(0, (int) stats.getDeaths(id("alice")));
		// 6000 less the 5000 cost leaves 1000, and the cooldown starts at the default 43800.
		assertEquals(1000.0, server.economy.getBalance(Bukkit.getPlayer("alice")));
		assertEquals(43800, stats.getCooldown(id("alice")));
	}

	@Test
	public void killCountsDeathStreakAndKillUnlessSameHost() throws Exception {
		start(false, false);
		// alice and carl join from the same host, bob from another; alice dies first, giving bob a
		// streak of 1.
		run("join alice a.example", "join bob b.example", "join carl a.example", "kill alice bob");
		// bob's first death ends his streak, and two kills raise alice's to 2.
		String killed = run("kill bob alice", "kill bob alice");
		assertTrue(killed.contains("[bob] >> Your killstreak has ended."));
		assertTrue(killed.contains("[alice] >> Your killstreak is now 2"));
		Stats stats = plugin.getStats();
		assertEquals(2, (int) stats.getKills(id("alice")));
		assertEquals(2, (int) stats.getKillStreak(id("alice")));
		assertEquals(0, (int) stats.getKillStreak(id("bob")));
		assertEquals(2, (int) stats.getDeaths(id("bob")));
		// carl shares alice's host, so his death counts but her kill does not.
		run("kill carl alice");
		assertEquals(2, (int) stats.getKills(id("alice")));
		assertEquals(1, (int) stats.getDeaths(id("carl")));
	}

	@Test
	public void joinLoadsSavedStats() throws Exception {
		UUID dave = new Player("dave", null).getUniqueId();
		// statistics.yml keeps each player under the id as key, with kills, deaths and killstreak.
		write("plugins/SimplePvPStats/statistics.yml", dave + ":\n  kills: 7\n  deaths: 3\n  killstreak: 2\n");
		start(false, false);
		// Saved stats are not read on enable; the count stays 0 until dave joins.
		assertEquals(0, (int) plugin.getStats().getKills(dave));
		run("join dave");
		assertEquals(7, (int) plugin.getStats().getKills(dave));
		assertEquals(3, (int) plugin.getStats().getDeaths(dave));
		assertEquals(2, (int) plugin.getStats().getKillStreak(dave));
	}

	@Test
	public void interactOpensTargetsMenuOnlyWhenEnabled() throws Exception {
		start(false, false);
		// alice is op in both runs, so only interact-open differs; with its default, interacting
		// opens nothing.
		run("join alice", "join bob", "op alice", "interact alice bob");
		assertNull(title("alice"));
		server.stop();
		// A settings file holding only this key is enough to open the target's menu on interact.
		write(SETTINGS, "interact-open: true\n");
		start(false, false);
		run("join alice", "join bob", "op alice", "interact alice bob");
		assertEquals("bob's PvP Stats", title("alice"));
	}

	@Test
	public void placeholdersFilledByHookOrOwnFill() throws Exception {
		// PlaceholderAPI is present in this run only, so its hook fills both placeholders, the
		// identifier matched whatever its case.
		start(false, true);
		run("join alice", "join bob", "kill bob alice");
		Player alice = Bukkit.getPlayer("alice");
		assertEquals("1 1", plugin.fillPlaceholders(alice, "%simplepvpstats_kills% %SimplePvPStats_KillStreak%"));
		server.stop();
		// Without PlaceholderAPI the plug-in's own fill handles the lower-case kills placeholder
		// but leaves the mixed-case KillStreak one as written; alice's kill from the first run is
		// loaded on rejoin.
		start(false, false);
		run("join alice");
		alice = Bukkit.getPlayer("alice");
		assertEquals("1 %SimplePvPStats_KillStreak%", plugin.fillPlaceholders(alice, "%simplepvpstats_kills% %SimplePvPStats_KillStreak%"));
	}

	@Test
	public void commandErrors() throws Exception {
		start(false, false);
		// bob is op and alice is not; each check below ends in an error before any menu opens.
		run("join alice", "join bob", "op bob");
		assertTrue(run("console clearstats").contains("[console] >> You are not a player."));
		assertTrue(run("chat alice /pvpstats bob").contains("[alice] >> You do not have permission"));
		assertTrue(run("chat alice /clearstats bob").contains("[alice] >> You do not have permission"));
		// Two names give a usage error for both commands, and an unknown name gives a not-found
		// error.
		assertTrue(run("chat bob /pvpstats alice bob").contains("[bob] >> You did not use that command correctly."));
		assertTrue(run("chat bob /clearstats alice bob").contains("[bob] >> You did not use that command correctly."));
		assertTrue(run("chat bob /pvpstats zed").contains("[bob] >> That player could not be found."));
		assertTrue(run("chat bob /clearstats zed").contains("[bob] >> That player could not be found."));
		assertNull(title("bob"));
	}

	@Test
	public void resetRules() throws Exception {
		// Resets start disabled, and bob holds the permission to clear others.
		write(SETTINGS, "allow-reset-stats: false\n");
		start(true, false);
		// alice dies to carl, so carl has one kill and alice one death.
		run("join alice", "join bob", "join carl", "perm bob simplepvpstats.clearstats.others", "kill alice carl",
				"money alice 10000", "money bob 10000");
		UUID alice = id("alice");
		// alice's own reset is refused outright, without a menu.
		assertTrue(run("chat alice /clearstats").contains("Resetting stats is disabled."));
		assertNull(title("alice"));
		// bob may still clear alice while resets are disabled, and only her stats go: carl keeps
		// his kill.
		String reset = run("chat bob /clearstats alice", "click bob 0");
		assertTrue(reset.contains("[bob] >> You have reset that players PvP stats."));
		assertEquals(0, (int) plugin.getStats().getDeaths(alice));
		assertEquals(1, (int) plugin.getStats().getKills(id("carl")));
		plugin.allowResetStats = true;
		plugin.getStats().setDeaths(alice, 4);
		// A click on slot 5 of the confirm menu gives the unsuccessful message.
		assertTrue(run("chat alice /clearstats", "click alice 5").contains("[alice] >> Your transaction was unsuccesful."));
		// A balance of 100 is under the 5000 cost.
		assertTrue(run("money alice 100", "chat alice /clearstats", "click alice 0").contains("[alice] >> You do not have enough money."));
		plugin.getStats().setCooldown(alice, 10);
		// A running cooldown blocks the reset before any charge: deaths stay 4 and the 10000
		// balance is untouched.
		assertTrue(run("money alice 10000", "chat alice /clearstats", "click alice 0").contains("[alice] >> You cannot reset your statistics yet."));
		assertEquals(4, (int) plugin.getStats().getDeaths(alice));
		assertEquals(10000.0, server.economy.getBalance(Bukkit.getPlayer("alice")));
		// With forceCooldown off, the running cooldown of 10 neither blocks the reset nor is
		// restarted.
		plugin.forceCooldown = false;
		run("chat alice /clearstats", "click alice 0");
		assertEquals(0, (int) plugin.getStats().getDeaths(alice));
		assertEquals(10, plugin.getStats().getCooldown(alice));
		plugin.forceCooldown = true;
		plugin.getStats().setDeaths(alice, 4);
		// bypasscooldown lets the reset through with forceCooldown on; it still costs 5000 of the
		// 10000 and keeps the cooldown at 10.
		run("money alice 10000", "perm alice simplepvpstats.bypasscooldown", "chat alice /clearstats", "click alice 0");
		assertEquals(0, (int) plugin.getStats().getDeaths(alice));
		assertEquals(5000.0, server.economy.getBalance(Bukkit.getPlayer("alice")));
		assertEquals(10, plugin.getStats().getCooldown(alice));
		plugin.getStats().setDeaths(alice, 4);
		// bypasscosts resets without charging, so the balance stays 5000.
		run("perm alice simplepvpstats.bypasscosts", "chat alice /clearstats", "click alice 0");
		assertEquals(0, (int) plugin.getStats().getDeaths(alice));
		assertEquals(5000.0, server.economy.getBalance(Bukkit.getPlayer("alice")));
	}

	@Test
	public void cooldownShownInMinutesHoursOrDays() throws Exception {
		start(true, false);
		run("join alice");
		// 150 minutes shows as 2 hours, so hours are whole; 1440, a full day, still shows in
		// minutes; 3000 shows as 2 days.
		int[] minutes = { 150, 1440, 3000 };
		String[] shown = { "2 hours", "1440 minutes", "2 days" };
		for (int i = 0; i < minutes.length; i++) {
			plugin.getStats().setCooldown(id("alice"), minutes[i]);
			// shown[i] names the case that failed.
			assertTrue(run("chat alice /pvpstats", "look alice").contains("Ongoing Cooldown: " + shown[i]), shown[i]);
		}
	}
}
