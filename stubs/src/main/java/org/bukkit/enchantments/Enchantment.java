package org.bukkit.enchantments;

/**
 * Stand-in for Bukkit's Enchantment: one kind of enchantment, by name.
 */
public class Enchantment {

	private final String name;

	public Enchantment(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
