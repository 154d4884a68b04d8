/*
 * Holds the plugin's chat and menu texts and the helper that colours them.
 */
package com.lanbenex.spvp.utility.c;

import org.bukkit.ChatColor;

public class Locale {

	/**
	 * Replaces each ampersand colour code with the section-sign form the client renders, e.g. &c
	 * becomes red; other text is untouched.
	 */
	public static String format(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	// ERRORS
	public static String noPermission = "&7&l>> &cYou do not have permission to perform that command.";
	/**
	 * These strings are stored raw and are not final, so callers must pass them through format and
	 * can overwrite them at runtime.
	 */
	public static String notPlayer = "&7&l>> &cYou are not a player.";
	public static String playerNotFound = "&7&l>> &cThat player could not be found.";
	public static String incorrectUsage = "&7&l>> &cYou did not use that command correctly.";

	// ENGAGEMENT
	public static String resetStats = "&7&l>> &aYou have reset that players PvP stats.";
	public static String resetStatsDisabled = "&7&l>> &cResetting stats is disabled.";
	public static String chargedMoney = "&7&l>> &aYour transaction was succesful.";
	public static String notChargedMoney = "&7&l>> &cYour transaction was unsuccesful.";
	public static String notEnoughMoney = "&7&l>> &cYou do not have enough money.";
	public static String cooldownReset = "&7&l>> &cYou cannot reset your statistics yet.";
	/**
	 * format does not replace percent placeholders, so %simplepvpstats_killstreak% stays literal
	 * here.
	 */
	public static String killStreak = "&7&l>> &aYour killstreak is now %simplepvpstats_killstreak%";
	public static String killStreakEnded = "&7&l>> &cYour killstreak has ended.";
	
	// GUI
	public static String guiKills = "&aKills: %simplepvpstats_kills%";
	public static String guiDeaths = "&cDeaths: %simplepvpstats_deaths%";
	public static String guiStatsTitle = "&6%player%'s PvP Stats";
	public static String guiKillStreak = "&cKill Streak: %simplepvpstats_killstreak%";
	
}
