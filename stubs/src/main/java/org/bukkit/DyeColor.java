package org.bukkit;

/**
 * Stand-in for Bukkit's DyeColor: the colours this project uses, with the data value of their wool.
 */
public enum DyeColor {

	LIME(5), RED(14), BLACK(15);

	private final byte woolData;

	DyeColor(int woolData) {
		this.woolData = (byte) woolData;
	}

	public byte getWoolData() {
		return woolData;
	}
}
