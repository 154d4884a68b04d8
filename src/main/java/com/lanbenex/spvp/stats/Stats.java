/*
 * Holds per-player PvP counters in memory, keyed by UUID: kills, deaths, kill streaks and a
 * cooldown value. Every getter that takes a UUID returns 0 when the player has no entry, so
 * callers get a number rather than null. addKill and addDeath increment and then call
 * PvPStats.instance.saveStats(), so that static instance must be set before they run; the setters
 * only write to the maps. The map getters return the live maps, so changes made through them
 * change the stored stats.
 */
package com.lanbenex.spvp.stats;

import com.lanbenex.spvp.PvPStats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Stats {
	public Map<UUID, Integer> kills = new HashMap<UUID, Integer>();
	public Map<UUID, Integer> deaths = new HashMap<UUID, Integer>();
	public Map<UUID, Integer> cooldowns = new HashMap<UUID, Integer>();
	public Map<UUID, Integer> killstreaks = new HashMap<UUID, Integer>();
	
	public Stats() {
		
	}
	
	public Map<UUID, Integer> getKills() {
		return kills;
	}
	
	public Map<UUID, Integer> getDeaths() {
		return deaths;
	}
	
	public Map<UUID, Integer> getKillStreaks() {
		return killstreaks;
	}
	
	public void setKillStreak(UUID uuid, Integer killstreak) {
		killstreaks.put(uuid, killstreak);
	}
	
	public Integer getKillStreak(UUID uuid) {
		if(killstreaks.containsKey(uuid)) {
			return killstreaks.get(uuid);
		}
		return 0;
	}
	
	/**
	 * Returns true only when an entry exists and is above 0, so a stored 0 or a negative value
	 * counts as no cooldown.
	 */
	public boolean hasCooldown(UUID uuid) {
		if(cooldowns.containsKey(uuid)) {
			if(cooldowns.get(uuid) > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	public int getCooldown(UUID uuid) {
		if(cooldowns.containsKey(uuid)) {
			return cooldowns.get(uuid);
		}
		return 0;
	}
	
	/**
	 * Stores the value as given, overwriting any earlier one; nothing here counts it down.
	 */
	public void setCooldown(UUID uuid, Integer timeInMinutes) {
		cooldowns.put(uuid, timeInMinutes);
	}
	
	public Map<UUID, Integer> getCooldowns() {
		return cooldowns;
	}
	
	/**
	 * Both branches end with the same mapping, so this overwrites any existing count.
	 */
	public void setKills(UUID uuid, int kills) {
		if(this.kills.containsKey(uuid)) {
			this.kills.replace(uuid, kills);
		} else {
			this.kills.put(uuid, kills);
		}
	}
	
	public void setDeaths(UUID uuid, int deaths) {
		if(this.deaths.containsKey(uuid)) {
			this.deaths.replace(uuid, deaths);
		} else {
			this.deaths.put(uuid, deaths);
		}
	}
	
	public Integer getKills(UUID uuid) {
		if(kills.containsKey(uuid)) {
			return kills.get(uuid);
		}
		return 0;
	}
	
	/**
	 * A player with no entry starts at 1; an entry of 4 becomes 5. Stats are saved after every
	 * single increment.
	 */
	public void addKill(UUID uuid) {
		if(kills.containsKey(uuid)) {
			kills.put(uuid, kills.get(uuid) + 1);
		} else {
			kills.put(uuid, 1);
		}
		PvPStats.instance.saveStats();
	}
	
	public Integer getDeaths(UUID uuid) {
		if(deaths.containsKey(uuid)) {
			return deaths.get(uuid);
		}
		return 0;
	}
	
	/**
	 * Works like addKill: no entry gives 1, otherwise the count goes up by one, then stats are
	 * saved.
	 */
	public void addDeath(UUID uuid) {
		if(deaths.containsKey(uuid)) {
			deaths.put(uuid, deaths.get(uuid) + 1);
		} else {
			deaths.put(uuid, 1);
		}
		PvPStats.instance.saveStats();
	}

}
