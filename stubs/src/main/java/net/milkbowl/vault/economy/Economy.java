package net.milkbowl.vault.economy;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for Vault's Economy, with the balances of its own economy: every player starts at 0.
 */
public class Economy {

	public final Map<UUID, Double> balances = new ConcurrentHashMap<>();

	public double getBalance(OfflinePlayer player) {
		Double balance = balances.get(player.getUniqueId());
		return balance == null ? 0 : balance;
	}

	public void withdrawPlayer(OfflinePlayer player, double amount) {
		balances.put(player.getUniqueId(), getBalance(player) - amount);
	}
}
