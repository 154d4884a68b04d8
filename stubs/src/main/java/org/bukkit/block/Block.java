package org.bukkit.block;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's Block: a type, a data value and, for a skull, its owner.
 */
public class Block {

	Material type = Material.AIR;
	byte data;
	String owner;

	public void setType(Material type) {
		this.type = type;
	}

	public void setData(byte data) {
		this.data = data;
	}

	/**
	 * A copy of the block's state; this world keeps only skull states.
	 */
	public Skull getState() {
		return new Skull(this);
	}
}
