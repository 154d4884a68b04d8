package org.bukkit.material;

/**
 * Stand-in for Bukkit's MaterialData: the data value of a block or item.
 */
public class MaterialData {

	private final byte data;

	public MaterialData(byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
