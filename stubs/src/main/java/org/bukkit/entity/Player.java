package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for Bukkit's Player: a player online on the stand-in server, with the UUID an
 * offline-mode server gives the name. Messages sent to them are printed.
 */
public class Player extends OfflinePlayer implements CommandSender {

	public final Set<String> permissions = new HashSet<>();
	public boolean op;
	public Player killer;
	private final String host;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open;

	public Player(String name, String host) {
		super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
		this.host = host;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
	}

	/**
	 * A node granted to the player, else the default plugin.yml gives it: true, false, op or not
	 * op; a node plugin.yml does not declare is for operators.
	 */
	@Override
	public boolean hasPermission(String node) {
		Map<String, Object> defaults = Bukkit.getServer().permissionDefaults;
		String value = String.valueOf(defaults.containsKey(node) ? defaults.get(node) : "op");
		return permissions.contains(node) || value.equals("true") || value.equals("op") && op
				|| value.equals("not op") && !op;
	}

	/**
	 * A text starting with / runs that command as this player.
	 */
	public void chat(String text) {
		if (text.startsWith("/")) {
			Bukkit.getServer().dispatch(this, text.substring(1));
		} else {
			System.out.println("<" + getName() + "> " + text);
		}
	}

	public InetSocketAddress getAddress() {
		return InetSocketAddress.createUnresolved(host, 25565);
	}

	public Player getKiller() {
		return killer;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
	}

	public void closeInventory() {
		if (open != null) {
			Inventory closed = open;
			open = null;
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
		}
	}

	/**
	 * The player sees the inventory itself, so there is nothing to send.
	 */
	public void updateInventory() {
	}
}
