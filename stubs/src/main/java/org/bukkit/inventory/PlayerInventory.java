package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's PlayerInventory: the 36 storage slots, hotbar first.
 */
public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public ItemStack[] getStorageContents() {
		return getContents();
	}

	public boolean contains(ItemStack item) {
		return Arrays.asList(getContents()).contains(item);
	}

	public boolean contains(Material type) {
		for (ItemStack item : getContents()) {
			if (item != null && item.getType() == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes the amount of each given stack from similar stacks, first slot first.
	 */
	public void removeItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			int left = stack.getAmount();
			for (int slot = 0; slot < getSize() && left > 0; slot++) {
				ItemStack item = getItem(slot);
				if (item == null || !item.isSimilar(stack)) {
					continue;
				}
				int taken = Math.min(left, item.getAmount());
				left -= taken;
				if (taken == item.getAmount()) {
					setItem(slot, null);
				} else {
					item.setAmount(item.getAmount() - taken);
				}
			}
		}
	}
}
