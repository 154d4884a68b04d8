package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.MinecraftServer;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for Bukkit's static entry point: each call goes to the running stand-in server.
 */
public final class Bukkit {

	public static MinecraftServer server;

	public static MinecraftServer getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.online.values();
	}

	public static OfflinePlayer[] getOfflinePlayers() {
		return server.known.values().toArray(new OfflinePlayer[0]);
	}

	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		OfflinePlayer player = server.known.get(uuid);
		return player != null ? player : new OfflinePlayer(uuid, null);
	}

	/**
	 * The online player with that name, in any case, or null.
	 */
	public static Player getPlayer(String name) {
		// Only an exact name matches here, whatever its case; Bukkit also falls back to an online
		// player whose name starts with the given text.
		for (Player player : server.online.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public static Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static List<World> getWorlds() {
		return server.worlds;
	}
}
