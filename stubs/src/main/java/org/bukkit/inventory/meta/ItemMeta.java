package org.bukkit.inventory.meta;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Stand-in for Bukkit's ItemMeta: an item's display name, lore, flags and enchantments.
 */
public class ItemMeta {

	private String displayName;
	private List<String> lore;
	private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private final Map<Enchantment, Integer> enchants = new HashMap<>();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public List<String> getLore() {
		// The stored list itself is returned and kept; Bukkit copies the lore on both get and set.
		return lore;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	/**
	 * A copy, so flags can be removed while going through it.
	 */
	public Set<ItemFlag> getItemFlags() {
		return EnumSet.copyOf(flags);
	}

	public void addItemFlags(ItemFlag... add) {
		for (ItemFlag flag : add) {
			flags.add(flag);
		}
	}

	public void removeItemFlags(ItemFlag... remove) {
		for (ItemFlag flag : remove) {
			flags.remove(flag);
		}
	}

	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		// The level restriction flag is ignored here; Bukkit refuses a level outside the
		// enchantment's range unless that flag is true.
		return !Objects.equals(enchants.put(enchantment, level), level);
	}

	@Override
	public boolean equals(Object other) {
		if (other == null || other.getClass() != getClass()) {
			return false;
		}
		ItemMeta meta = (ItemMeta) other;
		return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
				&& flags.equals(meta.flags) && enchants.equals(meta.enchants);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, flags, enchants);
	}
}
