/*
 * Plugin entry point that keeps per-player kills, deaths, cooldowns and killstreaks in memory and
 * persists them to a YAML file. onEnable wires commands and listeners, writes missing locale and
 * settings defaults, then copies the file values into static Locale fields and public setting
 * fields. It then builds Stats, reloads every known player's saved record, and hooks
 * PlaceholderAPI, Vault and Metrics. Stats are written back only by saveStats, which onDisable
 * calls. Config objects are cached by name in configs through getConfig.
 */
package com.lanbenex.spvp;

import com.lanbenex.spvp.cmd.CommandManager;
import com.lanbenex.spvp.listener.StatsListener;
import com.lanbenex.spvp.metrics.Metrics;
import com.lanbenex.spvp.placeholder.StatsPlaceholder;
import com.lanbenex.spvp.stats.Stats;
import com.lanbenex.spvp.update.Updater;
import com.lanbenex.spvp.utility.c.Locale;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class PvPStats extends JavaPlugin implements Listener {

	public static PvPStats instance;

	public List<Config> configs = new ArrayList<>();
	public List<String> commands = new ArrayList<>();
	public List<Listener> listeners = new ArrayList<>();

	/**
	 * Field initializers run in declaration order, so configs must stay declared above these calls
	 * or getConfig would iterate a null list.
	 */
	public Config settings = getConfig("settings");
	public Config statistics = getConfig("statistics");
	public Config locale = getConfig("locale");

	public Stats stats;
	public CommandManager cmdExecutor = new CommandManager(this);
	public boolean allowResetStats, interactOpen;
	public double costToResetStats;
	public int cooldownTime;
	public boolean forceCooldown, useKillstreaks, stopCheaters;
	public Economy econ;
	public Updater updater = null;
	public boolean usingVault = false;
	public boolean usingPlaceholderAPI = false;

	@Override
	public void onEnable() {
		super.onEnable();

		updater = new Updater(this);
		instance = this;
		addCommand("pvpstats");
		addCommand("clearstats");
		addListener(new StatsListener(this));
		// Each name must be declared in the plugin's command descriptor, otherwise getCommand
		// returns null here.
		for (String cmd : commands) {
			getCommand(cmd).setExecutor(cmdExecutor);
		}
		for (Listener lis : listeners) {
			getServer().getPluginManager().registerEvents(lis, this);
		}
		getServer().getPluginManager().registerEvents(this, this);
		// Defaults are stored only for missing keys, so edited messages survive restarts, and the
		// reads below always find a value for each key.
		locale.setDefault("no-permission", Locale.noPermission);
		locale.setDefault("not-player", Locale.notPlayer);
		locale.setDefault("incorrect-usage", Locale.incorrectUsage);
		locale.setDefault("player-not-found", Locale.playerNotFound);
		locale.setDefault("reset-stats", Locale.resetStats);
		locale.setDefault("reset-stats-disabled", Locale.resetStatsDisabled);
		locale.setDefault("transaction-complete", Locale.chargedMoney);
		locale.setDefault("transaction-failed", Locale.notChargedMoney);
		locale.setDefault("not-enough-money", Locale.notEnoughMoney);
		locale.setDefault("cooldown-reset", Locale.cooldownReset);
		locale.setDefault("killstreak", Locale.killStreak);
		locale.setDefault("killstreak-ended", Locale.killStreakEnded);
		locale.setDefault("gui-killstreak", Locale.guiKillStreak);
		locale.setDefault("gui-stats-menu-title", Locale.guiStatsTitle);
		locale.setDefault("gui-kills", Locale.guiKills);
		locale.setDefault("gui-deaths", Locale.guiDeaths);
		Locale.noPermission = Locale.format(locale.getConfig().getString("no-permission"));
		Locale.notPlayer = Locale.format(locale.getConfig().getString("not-player"));
		Locale.incorrectUsage = Locale.format(locale.getConfig().getString("incorrect-usage"));
		Locale.playerNotFound = Locale.format(locale.getConfig().getString("player-not-found"));
		Locale.resetStats = Locale.format(locale.getConfig().getString("reset-stats"));
		Locale.resetStatsDisabled = Locale.format(locale.getConfig().getString("reset-stats-disabled"));
		Locale.chargedMoney = Locale.format(locale.getConfig().getString("transaction-complete"));
		Locale.notChargedMoney = Locale.format(locale.getConfig().getString("transaction-failed"));
		Locale.notEnoughMoney = Locale.format(locale.getConfig().getString("not-enough-money"));
		Locale.cooldownReset = Locale.format(locale.getConfig().getString("cooldown-reset"));
		Locale.killStreak = Locale.format(locale.getConfig().getString("killstreak"));
		Locale.killStreakEnded = Locale.format(locale.getConfig().getString("killstreak-ended"));
		Locale.guiKillStreak = Locale.format(locale.getConfig().getString("gui-killstreak"));
		Locale.guiStatsTitle = Locale.format(locale.getConfig().getString("gui-stats-menu-title"));
		Locale.guiKills = Locale.format(locale.getConfig().getString("gui-kills"));
		Locale.guiDeaths = Locale.format(locale.getConfig().getString("gui-deaths"));
		// Same pattern as the locale: write missing defaults first, then load the effective values
		// into the public fields used elsewhere.
		settings.setDefault("allow-reset-stats", true);
		settings.setDefault("cost-to-reset-stats", 5000.0D);
		settings.setDefault("force-cooldown", true);
		settings.setDefault("cooldown-time", 43800);
		settings.setDefault("interact-open", false);
		settings.setDefault("use-killstreaks", true);
		settings.setDefault("stop-sameip-kill-logging", true);
		allowResetStats = settings.getConfig().getBoolean("allow-reset-stats");
		costToResetStats = settings.getConfig().getDouble("cost-to-reset-stats");
		interactOpen = settings.getConfig().getBoolean("interact-open");
		forceCooldown = settings.getConfig().getBoolean("force-cooldown");
		cooldownTime = settings.getConfig().getInt("cooldown-time");
		useKillstreaks = settings.getConfig().getBoolean("use-killstreaks");
		stopCheaters = settings.getConfig().getBoolean("stop-sameip-kill-logging");
		// Stats must exist before loadStats, which writes straight into it for every player the
		// server has seen.
		stats = new Stats();
		for (OfflinePlayer p : Bukkit.getOfflinePlayers()) {
			loadStats(p.getUniqueId());
		}

		// PlaceHolderAPI support
		if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			new StatsPlaceholder(this).hook();
			log("PlaceholderAPI hooked!");
			usingPlaceholderAPI = true;
		} else {
			log("PlaceholderAPI is not hooked.");
		}

		// Vault support
		if (setupEconomy()) {
			log("Vault hooked!");
			usingVault = true;
		} else {
			log("Vault is not hooked. Some features will not work.");
		}

		// Metrics
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			log("Metrics were not enabled.");
		}
	}

	/**
	 * Takes the fourth dot-separated segment of the server implementation's package, its version
	 * segment, and resolves the named class under net.minecraft.server; a package with fewer
	 * segments throws an index exception instead.
	 */
	public Class<?> getNMSClass(String name) throws ClassNotFoundException {
		return Class.forName("net.minecraft.server." + Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3] + "." + name);
	}

	@Override
	public void onDisable() {
		saveStats();
	}

	/**
	 * Fails when Vault is absent, no Economy provider is registered, or the provider is null; econ
	 * is left unset in the first two cases.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		if (econ != null)
			return true;
		return false;
	}

	public Economy getEconomy() {
		return econ;
	}

	/**
	 * Each entry is stored under "<uuid>.kills", "<uuid>.deaths", "<uuid>.cooldown" and
	 * "<uuid>.killstreak". Keys are never removed, so a player missing from a map keeps the value
	 * already in the file. A single save writes the file at the end.
	 */
	public void saveStats() {
		for (UUID u : getStats().getKills().keySet()) {
			for (int i = 0; i < getStats().getKills().size(); i++) {
				statistics.getConfig().set(u+".kills", getStats().getKills(u));
			}
		}
		for (UUID u : getStats().getDeaths().keySet()) {
			for (int i = 0; i < getStats().getDeaths().size(); i++) {
				statistics.getConfig().set(u+".deaths", getStats().getDeaths(u));
			}
		}
		for (UUID u : getStats().getCooldowns().keySet()) {
			for (int i = 0; i < getStats().getCooldowns().size(); i++) {
				statistics.getConfig().set(u+".cooldown", getStats().getCooldowns().get(u));
			}
		}
		for (UUID u : getStats().getKillStreaks().keySet()) {
			for (int i = 0; i < getStats().getKillStreaks().size(); i++) {
				statistics.getConfig().set(u+".killstreak", getStats().getKillStreak(u));
			}
		}
		statistics.save();
	}

	/**
	 * Only kills and deaths are zeroed; cooldown and killstreak stay as they are. The change
	 * reaches disk on the next saveStats.
	 */
	public void resetStats(UUID uuid) {
		getStats().setDeaths(uuid, 0);
		getStats().setKills(uuid, 0);
	}

	/**
	 * Returns early when nothing is stored under the UUID key; otherwise any missing sub-key reads
	 * as 0.
	 */
	public void loadStats(UUID uuid) {
		if (statistics.getConfig().getString(uuid.toString()) == null) {
			return;
		}
		int kills = statistics.getConfig().getInt(uuid + ".kills");
		int deaths = statistics.getConfig().getInt(uuid + ".deaths");
		int cooldown = statistics.getConfig().getInt(uuid + ".cooldown");
		int killstreak = statistics.getConfig().getInt(uuid + ".killstreak");
		getStats().setKills(uuid, kills);
		getStats().setDeaths(uuid, deaths);
		getStats().setCooldown(uuid, cooldown);
		getStats().setKillStreak(uuid, killstreak);
	}

	/**
	 * Without PlaceholderAPI only three tokens are replaced, so "Kills: %simplepvpstats_kills%"
	 * becomes "Kills: 12" for a player with 12 kills. With it, all replacement is handed to
	 * PlaceholderAPI.
	 */
	public String fillPlaceholders(Player p, String s) {
		if (!usingPlaceholderAPI) {
			return s.replaceAll("%simplepvpstats_kills%", getStats().getKills(p.getUniqueId()) + "")
					.replaceAll("%simplepvpstats_deaths%", getStats().getDeaths(p.getUniqueId()) + "")
					.replaceAll("%simplepvpstats_killstreak%", getStats().getKillStreak(p.getUniqueId()) + "");
		}
		return PlaceholderAPI.setPlaceholders(p, s);
	}

	public Stats getStats() {
		return stats;
	}

	public void log(String s) {
		getLogger().log(Level.INFO, "[SimplePvPStats] " + s);
	}

	public void addCommand(String cmd) {
		commands.add(cmd);
	}

	public void addListener(Listener lis) {
		listeners.add(lis);
	}

	/**
	 * A null path puts the file directly in the data folder.
	 */
	public Config getConfig(String name) {
		return getConfig(null, name);
	}

	/**
	 * Names are matched case-insensitively against the cache, so repeated requests share one
	 * Config. A null or empty name falls back to "Config". For example, getConfig("settings") uses
	 * dir "/" and opens <data folder>/settings.yml. A path "data" becomes "/data", so the file
	 * lands in that subfolder.
	 */
	public Config getConfig(String path, String requestedName) {
		String dir = "/";
		String name = "Config";
		if (path != null) {
			dir += path;
		}
		if (requestedName != null && !requestedName.equals("")) {
			name = requestedName;
		}
		for (Config config : configs) {
			if (config.getName().equalsIgnoreCase(name)) {
				return config;
			}
		}
		Config newConfig = new Config(this, dir, name);
		configs.add(newConfig);
		return newConfig;
	}

}
