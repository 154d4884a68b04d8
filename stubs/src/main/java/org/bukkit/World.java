package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/**
 * Stand-in for Bukkit's World: every block is kept in memory, so every chunk is always loaded.
 */
public class World {

	private final Map<String, Block> blocks = new HashMap<>();

	public Chunk getChunkAt(Location location) {
		return new Chunk((int) Math.floor(location.x) >> 4, (int) Math.floor(location.z) >> 4);
	}

	public void loadChunk(Chunk chunk) {
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block());
		}
		return blocks.get(key);
	}
}
