package org.bukkit.inventory.meta;

/**
 * Stand-in for Bukkit's SkullMeta: the meta of a player head, with the name of its owner.
 */
public class SkullMeta extends ItemMeta {

	private String owner;

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}
}
