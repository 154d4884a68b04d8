/*
 * Answers PlaceholderAPI requests under the "simplepvpstats" prefix by returning the requesting
 * player's kills, deaths or kill streak as text, read from the PvPStats plugin's Stats store.
 */
package com.lanbenex.spvp.placeholder;

import com.lanbenex.spvp.PvPStats;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class StatsPlaceholder extends EZPlaceholderHook {

    public Plugin plugin;

    /**
     * The plugin passed in must be the PvPStats instance, because the kills and deaths lookups
     * cast it to PvPStats.
     */
    public StatsPlaceholder(Plugin plugin) {
        super(plugin, "simplepvpstats");
        this.plugin = plugin;
    }

    /**
     * Identifiers match case-insensitively, and any other identifier returns null. A player with
     * no stored entry reads as "0", because the Stats getters return 0 for a missing UUID.
     */
    public String onPlaceholderRequest(Player p, String identifier) {

        if(identifier.equalsIgnoreCase("kills")) {
            return ((PvPStats)plugin).getStats().getKills(p.getUniqueId()).toString();
        } else if(identifier.equalsIgnoreCase("deaths")) {
            return ((PvPStats)plugin).getStats().getDeaths(p.getUniqueId()).toString();
        } else if(identifier.equalsIgnoreCase("killstreak")) {
        	return PvPStats.instance.getStats().getKillStreak(p.getUniqueId()).toString();
        }

        return null;

    }

}
