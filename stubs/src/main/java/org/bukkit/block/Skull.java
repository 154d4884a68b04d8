package org.bukkit.block;

/**
 * Stand-in for Bukkit's Skull block state: the owner is written to the block on update.
 */
public class Skull extends BlockState {

	Skull(Block block) {
		super(block);
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
}
