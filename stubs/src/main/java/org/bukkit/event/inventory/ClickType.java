package org.bukkit.event.inventory;

/**
 * Stand-in for Bukkit's ClickType; the console clicks with the left button.
 */
public enum ClickType {
	LEFT
}
