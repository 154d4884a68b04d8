package org.bukkit.block;

/**
 * Stand-in for Bukkit's Skull block state: the owner is written to the block on update.
 */
public class Skull {

	private final Block block;
	private String owner;

	Skull(Block block) {
		this.block = block;
		this.owner = block.owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public boolean update() {
		block.owner = owner;
		return true;
	}
}
