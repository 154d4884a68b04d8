package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's InventoryClickEvent: a click in the inventory a player has open. The raw
 * slot counts the open inventory's slots first, then the player's own; getSlot is the index within
 * the inventory clicked.
 */
public class InventoryClickEvent extends Event {

	private final Player player;
	private final Inventory inventory;
	private final int rawSlot, slot;
	private final ItemStack item;
	private boolean cancelled;

	public InventoryClickEvent(Player player, Inventory inventory, int rawSlot, int slot, ItemStack item) {
		this.player = player;
		this.inventory = inventory;
		this.rawSlot = rawSlot;
		this.slot = slot;
		this.item = item;
	}

	public Player getWhoClicked() {
		return player;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public int getSlot() {
		return slot;
	}

	public ItemStack getCurrentItem() {
		return item;
	}

	public ClickType getClick() {
		return ClickType.LEFT;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
