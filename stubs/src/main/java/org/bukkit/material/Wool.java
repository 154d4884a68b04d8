package org.bukkit.material;

import org.bukkit.DyeColor;

/**
 * Stand-in for Bukkit's Wool: the data value of wool of one colour.
 */
public class Wool extends MaterialData {

	public Wool(DyeColor color) {
		super(color.getWoolData());
	}
}
