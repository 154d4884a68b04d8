package org.bukkit.block;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's BlockState: a copy of a block's type, data and skull owner, written back
 * to the block on update.
 */
public class BlockState {

	private final Block block;
	private final Material type;
	private final byte data;
	String owner;

	BlockState(Block block) {
		this.block = block;
		this.type = block.type;
		this.data = block.data;
		this.owner = block.owner;
	}

	/**
	 * Unless forced, nothing is written once the block's type differs from this copy's.
	 */
	public boolean update(boolean force) {
		if (!force && block.type != type) {
			return false;
		}
		block.type = type;
		block.data = data;
		block.owner = owner;
		return true;
	}

	public boolean update() {
		return update(false);
	}
}
