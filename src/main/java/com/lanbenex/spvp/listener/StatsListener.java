/*
 * Tracks PvP stats through Bukkit events. It loads stats on join and turns a right-click on
 * another player into a /pvpstats lookup when interactOpen is set. Deaths update the victim's and
 * killer's counters and kill streaks. Each one-minute update event counts every stored cooldown
 * down by one, stopping at zero.
 */
package com.lanbenex.spvp.listener;

import com.lanbenex.spvp.PvPStats;
import com.lanbenex.spvp.update.UpdateType;
import com.lanbenex.spvp.update.event.UpdateEvent;
import com.lanbenex.spvp.utility.c.Locale;

import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class StatsListener implements Listener{

	Plugin plugin;
	
	public StatsListener(Plugin plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		((PvPStats)plugin).loadStats(e.getPlayer().getUniqueId());
	}
	
	@EventHandler
	public void onInteract(PlayerInteractAtEntityEvent e){
		if(PvPStats.instance.interactOpen){
			if(e.getRightClicked() instanceof Player){
				e.getPlayer().chat("/pvpstats " + ((Player)e.getRightClicked()).getName());
			}
		}
	}
	
	@EventHandler
	public void onKilled(PlayerDeathEvent e){
		Player p = e.getEntity();
		PvPStats ins = PvPStats.instance;
		// The victim's death and streak reset are recorded even when the kill credit below is
		// skipped.
		ins.getStats().addDeath(p.getUniqueId());
		ins.getStats().setKillStreak(p.getUniqueId(), 0);
		p.sendMessage(Locale.killStreakEnded);
		if(e.getEntity().getKiller() != null){
			Player killer = e.getEntity().getKiller();
				// With stopCheaters on, a killer whose host name matches the victim's gets no kill
				// or streak.
				if(PvPStats.instance.stopCheaters){
					if(killer.getAddress().getHostName().equalsIgnoreCase(e.getEntity().getAddress().getHostName()))
						return;
				}
			ins.getStats().addKill(killer.getUniqueId());
			// The streak is read and then increased by one; the message that follows shows the
			// updated value.
			ins.getStats().setKillStreak(killer.getUniqueId(), ins.getStats().getKillStreak(killer.getUniqueId()) + 1);
			killer.sendMessage(PvPStats.instance.fillPlaceholders(killer, Locale.killStreak));
		}
	}
	
	@EventHandler
	public void onResetCooldown(UpdateEvent e){
		if(e.getType().equals(UpdateType.MIN_01)){
			Map<UUID, Integer> cooldowns = PvPStats.instance.getStats().getCooldowns();
			for(UUID uuid : cooldowns.keySet()){
				// Only positive values are decremented, so a cooldown stops at zero and never goes
				// negative.
				if(cooldowns.get(uuid) > 0){
					PvPStats.instance.getStats().setCooldown(uuid, cooldowns.get(uuid) - 1);
				}
			}
		}
	}
}
