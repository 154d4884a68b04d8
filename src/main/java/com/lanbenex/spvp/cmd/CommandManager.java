/*
 * Handles the two player-only commands, clearstats and pvpstats; any other sender only gets the
 * notPlayer message. clearstats checks that resetting is allowed and that the caller has the
 * needed permissions, picks the target, then opens a ConfirmMenu. Its handler checks the cooldown
 * and takes the Vault charge before calling resetStats, and may then start a new cooldown.
 * pvpstats builds a six-row stats inventory from PvPStats.instance and the plugin cast to
 * PvPStats, using sortByValue for the kills leaderboard. It wraps the inventory in a CInv whose
 * click on slot 30 sends the clicker back into clearstats through a chat command.
 */
package com.lanbenex.spvp.cmd;

import com.lanbenex.spvp.PvPStats;
import com.lanbenex.spvp.utility.UtilItem;
import com.lanbenex.spvp.utility.c.CInv;
import com.lanbenex.spvp.utility.c.ConfirmMenu;
import com.lanbenex.spvp.utility.c.Locale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class CommandManager implements CommandExecutor{

	Plugin plugin;
	
	public CommandManager(Plugin plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Copies the entries into a list, sorts them by value in ascending order, and rebuilds a
	 * LinkedHashMap so that iteration follows that order; for example {a=3, b=1} becomes b, a.
	 * Collections.sort is stable, so entries with equal values keep their incoming order. A null
	 * value would throw in compareTo.
	 */
	public <K, V extends Comparable<? super V>> Map<K, V> sortByValue( Map<K, V> map){
	    List<Map.Entry<K,V>> list = new LinkedList<Map.Entry<K,V>>(map.entrySet());
	    Collections.sort(list, new Comparator<Map.Entry<K,V>>() {
	        public int compare(Map.Entry<K,V> o1, Map.Entry<K,V> o2) {
	            return (o1.getValue()).compareTo( o2.getValue() );
	        }
	    });

	    Map<K,V> result = new LinkedHashMap<K,V>();
	    for (Map.Entry<K,V> entry : list) {
	        result.put(entry.getKey(), entry.getValue());
	    }
	    return result;
	}
	
	@Override
	public boolean onCommand(final CommandSender caller, Command cmd, String label, String[] args) {
		if(caller instanceof Player){
			
			Player p = (Player)caller;
			
			if(cmd.getName().equalsIgnoreCase("clearstats")){
				// Either resetting is enabled globally or the player holds clearstats.others; the
				// base clearstats node is still required below.
				if((PvPStats.instance.allowResetStats) || (p.hasPermission("simplepvpstats.clearstats.others"))){
					if(p.hasPermission("simplepvpstats.clearstats")){
						if(args.length == 1){
							if(caller.hasPermission("simplepvpstats.clearstats.others")){
								// Bukkit.getPlayer yields null when no online player matches,
								// which the null check below reports as not found.
								p = Bukkit.getPlayer(args[0]);
							}else{
								caller.sendMessage(Locale.noPermission);
								return true;
							}
						}
						if(args.length > 1){
							caller.sendMessage(Locale.incorrectUsage);
							return true;
						}
						if(p == null){
							caller.sendMessage(Locale.playerNotFound);
							return true;
						}
						
						// The cost is captured when the command runs, not when the menu is
						// confirmed.
						final double cost = ((PvPStats)plugin).costToResetStats;
						final Economy econ = ((PvPStats)plugin).getEconomy();
						
						// Final copies let the confirm handler capture them. target is the player
						// being reset and may be the caller themselves.
						final Player target = p;
						final Player resetter = (Player)caller;
						
						new ConfirmMenu((Player)caller, plugin, new ConfirmMenu.ConfirmHandler() {
							
							@Override
							public void onConfirm(ConfirmMenu.ConfirmEvent event) {
								if(event.isAccepted()){
									
									// Holders of bypasscosts skip both the cooldown check and the
									// charge.
									if(!resetter.hasPermission("simplepvpstats.bypasscosts")){
										// The cooldown only blocks resetting your own stats, and only
										// when force-cooldown is on. Clearing another player's stats
										// ignores it.
										if(resetter == target && PvPStats.instance.forceCooldown){
											if(PvPStats.instance.getStats().hasCooldown(resetter.getUniqueId())){
												if(!resetter.hasPermission("simplepvpstats.bypasscooldown")){
													resetter.sendMessage(Locale.cooldownReset);
													resetter.closeInventory();
													return;
												}
											}
										}
										if(PvPStats.instance.econ != null){
											if(cost > 0){
												// A player who cannot afford the cost is stopped
												// here, before any stats are touched.
												if(econ.getBalance(resetter) >= cost){
													econ.withdrawPlayer(resetter, cost);
													resetter.sendMessage(Locale.chargedMoney);
													resetter.closeInventory();
												}else{
													resetter.sendMessage(Locale.notEnoughMoney);
													resetter.closeInventory();
													return;
												}
											}
										}
									}
									// The reset applies to the target, but the success message and
									// any charge go to the caller.
									PvPStats.instance.resetStats(target.getUniqueId());
									caller.sendMessage(Locale.resetStats);
									// A new cooldown is set only after a self-reset by a player
									// without the bypass node, while force-cooldown is on.
									if(target == resetter && PvPStats.instance.forceCooldown)
										if(!resetter.hasPermission("simplepvpstats.bypasscooldown")){
											PvPStats.instance.getStats().setCooldown(resetter.getUniqueId(), PvPStats.instance.cooldownTime);
										}
									resetter.closeInventory();
								}else{
									// Declining the menu only sends a message and closes the menu,
									// so nothing is reset or charged.
									resetter.sendMessage(Locale.notChargedMoney);
									resetter.closeInventory();
								}
							}
						});
					}else{
						p.sendMessage(Locale.noPermission);
						return true;
					}
				}else{
					p.sendMessage(Locale.resetStatsDisabled);
					return true;
				}
				// The command ends as soon as the menu is open; the actual reset happens later in
				// the confirm handler.
				return true;
			}
			
			if(cmd.getName().equalsIgnoreCase("pvpstats")){
				if(p.hasPermission("simplepvpstats.stats")){
					if(args.length == 1){
						if(p.hasPermission("simplepvpstats.stats.others"))
							p = Bukkit.getPlayer(args[0]);
						else{
							caller.sendMessage(Locale.noPermission);
							return true;
						}
					}
					if(args.length > 1){
						caller.sendMessage(Locale.incorrectUsage);
						return true;
					}
					if(p == null){
						caller.sendMessage(Locale.playerNotFound);
						return true;
					}
					
					// Creates 54 slots, six rows of nine, with %player% in the title replaced by
					// the viewed player's name.
					Inventory inv = Bukkit.createInventory(p, 9 * 6, Locale.guiStatsTitle.replaceAll("%player%", p.getName()));
					
					inv.setItem(20, UtilItem.createItem(Locale.format("&a&lKill Statistic"), Material.DIAMOND_SWORD, 1, Arrays.asList(
							"",
							((PvPStats)plugin).fillPlaceholders(p, Locale.guiKills)
							)));
					inv.setItem(24, UtilItem.createItem(Locale.format("&c&lDeath Statistic"), Material.BARRIER, 1, Arrays.asList(
							"",
							((PvPStats)plugin).fillPlaceholders(p, Locale.guiDeaths)
							)));
					
					Map<UUID, Integer> leaders = sortByValue(PvPStats.instance.getStats().getKills());
					
					List<String> lore = new ArrayList<String>();
					
					// Ranks count down from size + 1 as entries are walked in ascending kill
					// order, so the lowest kill count gets the largest number. With kills 1, 5 and
					// 9, the ranks come out as 3, 2 and 1. Reversing puts rank 1 first, and
					// limit(10) keeps the top ten.
					int rank = leaders.size() + 1;
					
					for(UUID u : leaders.keySet()){
						--rank;
						lore.add(Locale.format("&b" + rank+" &7&l>> &b" + Bukkit.getOfflinePlayer(u).getName() + "&7: &a" + leaders.get(u)));
					}
					
					Collections.reverse(lore);
					
					List<String> leaderboard = lore.stream().limit(10).collect(Collectors.toList());
					
					inv.setItem(22, UtilItem.createItem(Locale.format("&2&lKills Leaderboard"), Material.ARMOR_STAND, 1, leaderboard));
					
					// The raw value is shown as minutes unless it is scaled down; integer division
					// drops the remainder. For example, 150 becomes "2 hours" and 3000 becomes "2
					// days".
					int cooldown = PvPStats.instance.getStats().getCooldown(p.getUniqueId());
					String timeUnit = " minutes";
					if(cooldown > 60 && cooldown < (60 * 24)){
						timeUnit = " hours";
						cooldown /= 60;
					}
					if(cooldown > (60 * 24)){
						timeUnit = " days";
						cooldown /= (60 * 24);
					}
					String costLine = Locale.format("&cCost: " + PvPStats.instance.costToResetStats);
					String cooldownLine = Locale.format("&cOngoing Cooldown: " + cooldown + timeUnit);
					// These overrides apply only while the viewed player has a cooldown. Later
					// checks overwrite earlier ones, so a missing Vault or a zero remaining
					// cooldown decides the final line.
					if(PvPStats.instance.getStats().hasCooldown(p.getUniqueId())){
						if(PvPStats.instance.allowResetStats){
							if(p.hasPermission("simplepvpstats.bypasscosts"))
								costLine = Locale.format("&cYou can bypass costs.");
							if(PvPStats.instance.costToResetStats <= 0)
								costLine = Locale.format("&cYou can reset your stats for free.");
						} else{
							costLine = Locale.format("&cYou can reset your stats for free.");
						}
						if(PvPStats.instance.forceCooldown){
							if(p.hasPermission("simplepvpstats.bypasscooldown"))
								cooldownLine = Locale.format("&cYou can byass cooldowns.");
						}else{
							cooldownLine = Locale.format("&cThere is no cooldown.");
						}
						if(!PvPStats.instance.usingVault)
							costLine = Locale.format("&cYou can reset your stats for free.");
						if(PvPStats.instance.getStats().getCooldown(p.getUniqueId()) <= 0)
							cooldownLine = Locale.format("&cThere is no cooldown active.");
					}
					
					// A viewer looking at another player gets the no-charge lore only with
					// clearstats.others. Otherwise, slot 30 stays empty and is later filled with a
					// pane.
					if(caller != p && caller.hasPermission("simplepvpstats.clearstats.others"))
						inv.setItem(30, UtilItem.createSkull(Locale.format("&4&lReset Statistics"), p.getName(), 1, Arrays.asList(
								"",
								Locale.format("&cYou won't be charged to reset their stats."),
								Locale.format("&cA cooldown will not be applied.")
								)));
					if(caller == p)
						inv.setItem(30, UtilItem.createSkull(Locale.format("&4&lReset Statistics"), p.getName(), 1, Arrays.asList(
								"",
								costLine,
								cooldownLine
								)));
					
					if(PvPStats.instance.useKillstreaks){
						String killStreak = PvPStats.instance.fillPlaceholders(p, Locale.guiKillStreak);
						inv.setItem(32, UtilItem.createItem(Locale.format("&6&lKill Streak"), Material.REDSTONE_BLOCK, 1, Arrays.asList(
								"",
								killStreak
								)));
					}
					
					// Runs after every real item is placed, so only the slots left empty are
					// filled with black panes.
					for(int i = 0; i < inv.getSize(); ++i){
						if(inv.getItem(i) == null)
							inv.setItem(i, UtilItem.createPane(Locale.format("&r"), 1, DyeColor.BLACK));
					}
					
					final Player opening = (Player)caller;
					
					final Player toClear = p;
					
					CInv cinv = new CInv((Player)caller, plugin, inv, new CInv.CInvClickEventHandler() {
						
						@Override
						public void onCInvClick(CInv.CInvClickEvent e) {
							// clicking the reset skull runs the clear command for the shown player,
							// as a self-reset when that is the one clicking
							if(e.getClickEvent().getSlot() == 30)
								opening.chat(opening == toClear ? "/clearstats" : "/clearstats " + toClear.getName());
						}
					});
					
					cinv.canTake = false;
				}else{
					p.sendMessage(Locale.noPermission);
					return true;
				}
				return true;
			}
		}else{
			caller.sendMessage(Locale.notPlayer);
			return true;
		}
		// Reached only when a player runs a command other than these two; returning false makes
		// Bukkit show the command's usage.
		return false;
	}
}
