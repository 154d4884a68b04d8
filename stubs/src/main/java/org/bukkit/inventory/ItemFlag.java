package org.bukkit.inventory;

/**
 * Stand-in for Bukkit's ItemFlag: parts of an item's tooltip that are hidden.
 */
public enum ItemFlag {
	HIDE_ENCHANTS, HIDE_ATTRIBUTES, HIDE_UNBREAKABLE, HIDE_DESTROYS, HIDE_PLACED_ON, HIDE_POTION_EFFECTS
}
