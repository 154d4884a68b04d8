package org.bukkit.block;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's Block: a type, a data value and, for a skull, its owner.
 */
public class Block {

	Material type = Material.AIR;
	byte data;
	String owner;

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public void setData(byte data) {
		this.data = data;
	}

	/**
	 * A copy of the block's state, a Skull for a skull block.
	 */
	public BlockState getState() {
		return type == Material.SKULL ? new Skull(this) : new BlockState(this);
	}
}
