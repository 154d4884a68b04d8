package org.bukkit;

/**
 * Stand-in for Bukkit's Material of the 1.12 years: the materials this project names, with their
 * numeric ids.
 */
public enum Material {

	AIR(0), WOOL(35), SKULL(144), REDSTONE_BLOCK(152), STAINED_GLASS_PANE(160), BARRIER(166),
	IRON_SWORD(267), WOOD_SWORD(268), STONE_SWORD(272), GOLD_SWORD(283), DIAMOND_SWORD(276),
	LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301),
	CHAINMAIL_HELMET(302), CHAINMAIL_CHESTPLATE(303), CHAINMAIL_LEGGINGS(304), CHAINMAIL_BOOTS(305),
	IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309),
	DIAMOND_HELMET(310), DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313),
	GOLD_HELMET(314), GOLD_CHESTPLATE(315), GOLD_LEGGINGS(316), GOLD_BOOTS(317),
	SKULL_ITEM(397), ARMOR_STAND(416);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * Weapons and armour (ids 256 to 317) do not stack; the rest stack to 64.
	 */
	public int getMaxStackSize() {
		return id >= 256 && id <= 317 ? 1 : 64;
	}
}
