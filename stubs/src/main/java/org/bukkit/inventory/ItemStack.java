package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for Bukkit's ItemStack: an amount of one material, its durability (the data value of
 * blocks such as wool) and its meta.
 */
public class ItemStack {

	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public MaterialData getData() {
		return new MaterialData((byte) durability);
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	public ItemMeta getItemMeta() {
		// The same meta object comes back on each call, so edits take effect without setItemMeta;
		// Bukkit hands out a copy.
		if (meta == null) {
			meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
		}
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	/**
	 * The same item but for the amount.
	 */
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability
				&& getItemMeta().equals(other.getItemMeta());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability);
	}
}
