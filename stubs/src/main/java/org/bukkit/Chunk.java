package org.bukkit;

/**
 * Stand-in for Bukkit's Chunk: a 16 by 16 column of a world, by its chunk coordinates.
 */
public class Chunk {

	final int x, z;

	Chunk(int x, int z) {
		this.x = x;
		this.z = z;
	}
}
