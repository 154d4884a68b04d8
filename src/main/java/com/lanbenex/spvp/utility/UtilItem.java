/*
 * Static helpers for Bukkit items: fixed material lists for armour slots and swords, builders that
 * create ItemStacks with names, lore, enchantments and hidden tooltip flags, and inventory helpers
 * that take items or check for room. matchItem splits a comma list and resolves each part through
 * searchItem. searchItem tries an exact material name, then a numeric id with optional data, then
 * a single partial name match. takeItem by material gathers matching stacks and then takes from
 * each through takeItem by stack. The code relies on legacy numeric ids, data bytes and durability
 * values.
 */
package com.lanbenex.spvp.utility;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Skull;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.Wool;

public class UtilItem {

	/**
	 * Includes both the skull block material and the skull item material.
	 */
	public static List<Material> Helmets = new ArrayList<Material>() {
		private static final long serialVersionUID = -2796346366260221844L;
		{
			add(Material.SKULL);
			add(Material.SKULL_ITEM);
			add(Material.LEATHER_HELMET);
			add(Material.CHAINMAIL_HELMET);
			add(Material.GOLD_HELMET);
			add(Material.IRON_HELMET);
			add(Material.DIAMOND_HELMET);
		}
	};

	public static List<Material> Chestplates = new ArrayList<Material>() {
		private static final long serialVersionUID = 7712533507708521318L;
		{
			add(Material.LEATHER_CHESTPLATE);
			add(Material.CHAINMAIL_CHESTPLATE);
			add(Material.GOLD_CHESTPLATE);
			add(Material.IRON_CHESTPLATE);
			add(Material.DIAMOND_CHESTPLATE);
		}
	};

	public static List<Material> Leggings = new ArrayList<Material>() {

		private static final long serialVersionUID = 5867746959929183060L;

		{
			add(Material.LEATHER_LEGGINGS);
			add(Material.CHAINMAIL_LEGGINGS);
			add(Material.GOLD_LEGGINGS);
			add(Material.IRON_LEGGINGS);
			add(Material.DIAMOND_LEGGINGS);
		}
	};

	public static List<Material> Boots = new ArrayList<Material>() {
		private static final long serialVersionUID = 2382467778231725293L;
		{
			add(Material.LEATHER_BOOTS);
			add(Material.CHAINMAIL_BOOTS);
			add(Material.GOLD_BOOTS);
			add(Material.IRON_BOOTS);
			add(Material.DIAMOND_BOOTS);
		}
	};

	public static List<Material> Swords = new ArrayList<Material>() {
		private static final long serialVersionUID = 3056812291863265617L;

		{
			add(Material.STONE_SWORD);
			add(Material.IRON_SWORD);
			add(Material.DIAMOND_SWORD);
			add(Material.WOOD_SWORD);
			add(Material.GOLD_SWORD);
		}
	};

	/**
	 * Only resolved parts are kept, in input order; unresolved parts are dropped. Parts are not
	 * trimmed, so "stone, dirt" passes " dirt" with a leading space, and that matches no name and
	 * no id.
	 */
	public static LinkedList<Map.Entry<Material, Byte>> matchItem(Player caller, String items, boolean inform) {
		LinkedList<Map.Entry<Material, Byte>> matchList = new LinkedList<>();
		String failList = "";
		for (String cur : items.split(",")) {
			Map.Entry<Material, Byte> match = searchItem(caller, cur, inform);
			if (match != null)
				matchList.add(match);
			else {
				failList += cur + " ";
			}
		}
		if (inform) {
			failList.length();
		}
		return matchList;
	}

	/**
	 * Existing flags are removed so that only HIDE_ATTRIBUTES remains. Returns the same stack it
	 * changed, or null when it has no meta.
	 */
	public static ItemStack hideAttributes(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		if (meta == null) {
			return null;
		}
		for (final ItemFlag flag : meta.getItemFlags()) {
			meta.removeItemFlags(flag);
		}

		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

		item.setItemMeta(meta);

		return item;

	}

	/**
	 * Clears existing flags and adds all six hide flags. The colour goes into durability as the
	 * Wool material data for that DyeColor, because legacy wool colours are stored there.
	 */
	public static ItemStack createWool(String name, int amount, DyeColor color) {
		ItemStack item = new ItemStack(Material.WOOL, amount);
		ItemMeta meta = item.getItemMeta();
		if (meta == null) {
			return null;
		}
		if (name != null)
			meta.setDisplayName(name);
		for (final ItemFlag flag : meta.getItemFlags()) {
			meta.removeItemFlags(flag);

		}

		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

		meta.addItemFlags(ItemFlag.HIDE_DESTROYS);

		meta.addItemFlags(ItemFlag.HIDE_PLACED_ON);

		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);

		item.setItemMeta(meta);

		item.setDurability(new Wool(color).getData());

		return item;

	}

	/**
	 * Same as createWool, including the Wool-derived data value, so pane colours follow the wool
	 * colour numbering.
	 */
	public static ItemStack createPane(String name, int amount, DyeColor color) {
		ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, amount);
		ItemMeta meta = item.getItemMeta();
		if (meta == null) {
			return null;
		}
		if (name != null)
			meta.setDisplayName(name);
		for (final ItemFlag flag : meta.getItemFlags()) {
			meta.removeItemFlags(flag);

		}

		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

		meta.addItemFlags(ItemFlag.HIDE_DESTROYS);

		meta.addItemFlags(ItemFlag.HIDE_PLACED_ON);

		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);

		item.setItemMeta(meta);

		item.setDurability(new Wool(color).getData());

		return item;

	}
	
	/**
	 * A null material gives null rather than an exception.
	 */
	public static ItemStack createItem(Material material, int amount) {
		if (material == null)
			return null;

		return new ItemStack(material, amount);

	}

	/**
	 * Clears existing flags and adds all six hide flags, with no name or lore set.
	 */
	public static ItemStack createHideItem(Material material, int amount) {
		if (material == null)
			return null;

		ItemStack item = new ItemStack(material, amount);
		ItemMeta meta = item.getItemMeta();
		if (meta == null) {
			return null;
		}
		for (final ItemFlag flag : meta.getItemFlags()) {
			meta.removeItemFlags(flag);

		}

		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

		meta.addItemFlags(ItemFlag.HIDE_DESTROYS);

		meta.addItemFlags(ItemFlag.HIDE_PLACED_ON);

		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);

		item.setItemMeta(meta);

		return item;

	}

	/**
	 * Unlike createHideItem, existing flags are not cleared first. All six hide flags are added,
	 * and the lore list is set as given.
	 */
	public static ItemStack createItem(String name, Material material, int amount, List<String> lore) {

		if (material == null)
			return null;

		ItemStack item = new ItemStack(material, amount);
		ItemMeta meta = item.getItemMeta();
		if (meta == null) {
			return null;
		}
		if (name != null)
			meta.setDisplayName(name);
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

		meta.addItemFlags(ItemFlag.HIDE_DESTROYS);

		meta.addItemFlags(ItemFlag.HIDE_PLACED_ON);

		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

		meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);

		meta.setLore(lore);

		item.setItemMeta(meta);

		return item;

	}

	/**
	 * Adds no hide flags. levels must hold at least as many entries as enchants, or levels.get
	 * throws.
	 */
	public static ItemStack createItem(String name, Material material, int amount, List<String> lore, List<Enchantment> enchants, List<Integer> levels) {

		if (material == null)
			return null;

		ItemStack item = new ItemStack(material, amount);
		ItemMeta meta = item.getItemMeta();
		if (meta == null) {
			return null;
		}
		if (name != null)
			meta.setDisplayName(name);

		meta.setLore(lore);

		// Each enchantment gets the level at the same index. Level restrictions are ignored, so
		// levels may exceed the normal maximum.
		for (int i = 0; i < enchants.size(); i++) {
			meta.addEnchant(enchants.get(i), levels.get(i), true);
		}

		item.setItemMeta(meta);

		return item;

	}

	/**
	 * Returns a SKULL_ITEM built by createItem, so it carries all six hide flags, with durability
	 * 3 and owner set to player.
	 */
	public static ItemStack createSkull(String name, String player, int amount, List<String> lore) {
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		if (name != null)
			meta.setDisplayName(name);
		meta.setLore(lore);
		meta.setOwner(player);
		skull.setItemMeta(meta);
		skull.setAmount(amount);

		// Loads the chunk, then places a skull block at (0, 1, 0) in the first loaded world and
		// puts back what was there. At least one world must be loaded.
		Bukkit.getWorlds().get(0).loadChunk(Bukkit.getWorlds().get(0).getChunkAt(new Location(Bukkit.getWorlds().get(0), 0, 1, 0)));
		Block block = Bukkit.getWorlds().get(0).getBlockAt(0, 1, 0);
		BlockState previous = block.getState();
		block.setType(Material.SKULL);
		block.setData((byte) 3);
		Skull sk = (Skull) block.getState();
		sk.setOwner(player);
		sk.update();
		// update(true) forces the saved earlier state back, so the block at (0, 1, 0) ends as it
		// was.
		previous.update(true);

		ItemStack skullItem = createItem(name, Material.SKULL_ITEM, amount, lore);
		skullItem.setDurability((short) 3);
		SkullMeta skullMeta = (SkullMeta) skullItem.getItemMeta();
		skullMeta.setOwner(player);
		skullItem.setItemMeta(skullMeta);

		return skullItem;
	}

	/**
	 * Compares the material's legacy numeric id against a fixed table; any id not in the table
	 * gives false.
	 */
	public static boolean isTool(Material type) {
		boolean isTool = false;
		int[] toolIds = { 290, 291, 292, 293, 294, 258, 271, 275, 279, 286, 257, 270, 274, 278, 285, 267, 268, 272, 276, 283, 256, 269, 273, 277, 284 };
		for (int id : toolIds) {
			if (type.getId() == id) {
				isTool = true;
			}
		}

		return isTool;

	}

	/**
	 * Uses the same id-table approach as isTool, with a separate set of ids.
	 */
	public static boolean isArmour(Material type) {
		boolean isArmour = false;
		int[] armourIds = { 298, 299, 300, 301, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311, 312, 313, 314, 315, 316, 317 };
		for (int id : armourIds) {
			if (type.getId() == id) {
				isArmour = true;
			}
		}

		return isArmour;

	}

	/**
	 * Walks the materials in enum order. An exact case-insensitive name returns at once with data
	 * 0, and names that contain args are collected. args is also read as id[:data]; a matching id
	 * returns with the parsed data byte, or 0 when there is no data part. After the loop, exactly
	 * one partial match is returned; none or several give null, e.g. "sword" matches several
	 * swords.
	 */
	public static Map.Entry<Material, Byte> searchItem(Player caller, String args, boolean inform) {
		Map.Entry<Material, Byte> value = null;

		LinkedList<Map.Entry<Material, Byte>> matchList = new LinkedList<>();
		for (Material cur : Material.values()) {
			if (cur.toString().equalsIgnoreCase(args)) {
				value = new AbstractMap.SimpleEntry<>(cur, (byte) 0);
				return value;
			}
			if (cur.toString().toLowerCase().contains(args.toLowerCase())) {
				matchList.add(new AbstractMap.SimpleEntry(cur, (byte) 0));
			}

			// This parse runs once per material. A non-numeric id skips to the next material, so
			// any non-numeric args resolves only through names.
			String[] arg = args.split(":");
			int id = 0;
			try {
				if (arg.length > 0)
					id = Integer.parseInt(arg[0]);
			} catch (Exception e) {
				continue;
			}
			if (id == cur.getId()) {
				byte data = 0;
				// A data part that isn't a byte skips the match, e.g. "35:200" is above 127 and
				// never matches by id.
				try {
					if (arg.length > 1)
						data = Byte.parseByte(arg[1]);
				} catch (Exception e) {
					continue;
				}
				value = new AbstractMap.SimpleEntry<>(cur, data);

				return value;
			}
		}

		if (matchList.size() == 1) {
			value = matchList.get(0);
			return value;
		}
		if (!inform)
			return null;

		if (matchList.size() > 0) {
			String matchString = "";
			if (matchString.length() > 1)
				matchString = matchString.substring(0, matchString.length() - 2);
		}

		return value;
	}

	/**
	 * Bukkit's contains(ItemStack) needs type and amount to match. A stack with less than amount
	 * returns false. When amount covers the whole stack, it is removed; otherwise the amount on
	 * the given stack is lowered.
	 */
	public static boolean takeItem(Player player, ItemStack item, int amount) {
		if (!player.getInventory().contains(item))
			return false;

		if (item.getAmount() < amount)
			return false;

		if (item.getAmount() - amount <= 0)
			player.getInventory().removeItem(item);
		else
			item.setAmount(item.getAmount() - amount);

		player.updateInventory();

		return true;
	}

	/**
	 * The first loop gathers stacks of type until their total covers amount. The second takes the
	 * smaller of the remainder and the stack's size from each. E.g. amount 10 over stacks of 6 and
	 * 8 takes 6, then 4, leaving 4. Returns true even when the inventory held less than amount,
	 * taking what there is.
	 */
	public static boolean takeItem(Player player, Material type, int amount) {
		if (!player.getInventory().contains(type))
			return false;

		List<ItemStack> effected = new ArrayList<ItemStack>();
		int fakeAmount = amount;
		for (ItemStack item : player.getInventory().getContents()) {
			if (item == null || item.getType().equals(Material.AIR))
				continue;

			if (!item.getType().equals(type))
				continue;

			effected.add(item);
			fakeAmount -= item.getAmount();
			if (fakeAmount <= 0)
				break;
		}

		fakeAmount = amount;
		for (ItemStack item : effected) {
			UtilItem.takeItem(player, item, fakeAmount > item.getAmount() ? item.getAmount() : fakeAmount);
			fakeAmount -= item.getAmount();
		}
		player.updateInventory();
		return true;
	}

	/**
	 * An empty storage slot, or one similar stack that can absorb check's whole amount, counts as
	 * room; amounts are not split across stacks. E.g. checking 10 against two stacks of 60 (max
	 * 64) with no empty slot gives false.
	 */
	public static boolean hasInvSpace(Player player, ItemStack check) {
		ItemStack[] invItems = player.getInventory().getStorageContents();
		boolean invRoom = false;
		for (ItemStack item : invItems) {
			if (item == null)
				invRoom = true;
			else if (item.isSimilar(check))
				if ((item.getAmount() + check.getAmount()) <= item.getMaxStackSize())
					invRoom = true;
		}
		return invRoom;
	}

	/**
	 * Formats the stack as TYPE:amount:durability:data, with data "0" when there is no
	 * MaterialData; 3 stone with durability 0 gives "STONE:3:0:0".
	 */
	public static String itemToStr(ItemStack item) {
		String data = "0";
		if (item.getData() != null) {
			data = item.getData().getData() + "";
		}

		return (item.getType() + ":" + item.getAmount() + ":" + item.getDurability() + ":" + data);
	}
}
