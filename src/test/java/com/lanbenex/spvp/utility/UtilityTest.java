/*
 * Checks the utility classes: UtilItem's item search and inventory helpers and the CInv menu
 * against a started server, MultiMap on its own, and Config defaults with the NMS class lookup.
 */
package com.lanbenex.spvp.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbenex.spvp.Config;
import com.lanbenex.spvp.ServerTest;
import com.lanbenex.spvp.utility.c.CInv;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

public class UtilityTest extends ServerTest {

	@Test
	public void searchItemByNameIdOrOnePartialMatch() throws Exception {
		start(false, false);
		run("join alice");
		Player alice = Bukkit.getPlayer("alice");
		// Names match whatever their case.
		Map.Entry<Material, Byte> found = UtilItem.searchItem(alice, "barrier", false);
		assertEquals(Material.BARRIER, found.getKey());
		// An id:data pair gives both the material and the data byte.
		found = UtilItem.searchItem(alice, "35:14", false);
		assertEquals(Material.WOOL, found.getKey());
		assertEquals(14, (byte) found.getValue());
		// A name part that fits one material is enough; "helmet" fits several helmet materials and
		// gives null here.
		assertEquals(Material.ARMOR_STAND, UtilItem.searchItem(alice, "armor_st", false).getKey());
		assertNull(UtilItem.searchItem(alice, "helmet", true));
	}

	@Test
	public void inventoryCalls() throws Exception {
		start(false, false);
		run("join alice");
		PlayerInventory inventory = Bukkit.getPlayer("alice").getInventory();
		inventory.setItem(0, new ItemStack(Material.REDSTONE_BLOCK, 6));
		inventory.setItem(1, new ItemStack(Material.REDSTONE_BLOCK, 8));
		// 6 + 8 blocks cover 10: slot 0 is emptied and slot 1 drops from 8 to 4, so earlier slots
		// are taken first.
		assertTrue(UtilItem.takeItem(Bukkit.getPlayer("alice"), Material.REDSTONE_BLOCK, 10));
		assertNull(inventory.getItem(0));
		assertEquals(4, inventory.getItem(1).getAmount());
		assertEquals("REDSTONE_BLOCK:4:0:0", UtilItem.itemToStr(inventory.getItem(1)));
		// A material not held gives false.
		assertFalse(UtilItem.takeItem(Bukkit.getPlayer("alice"), Material.BARRIER, 1));
		// Every main and hotbar slot holds 60, leaving room for 4 in each 64-stack.
		for (int slot = 0; slot < 36; slot++) {
			inventory.setItem(slot, new ItemStack(Material.REDSTONE_BLOCK, 60));
		}
		// 10 fails though the slots together have 144 free, so free room is not added up across
		// slots.
		assertFalse(UtilItem.hasInvSpace(Bukkit.getPlayer("alice"), new ItemStack(Material.REDSTONE_BLOCK, 10)));
		assertTrue(UtilItem.hasInvSpace(Bukkit.getPlayer("alice"), new ItemStack(Material.REDSTONE_BLOCK, 4)));
		assertTrue(UtilItem.isTool(Material.DIAMOND_SWORD) && !UtilItem.isTool(Material.DIAMOND_HELMET));
		assertTrue(UtilItem.isArmour(Material.GOLD_BOOTS) && !UtilItem.isArmour(Material.IRON_SWORD));
	}

	@Test
	public void multiMapKeepsAListPerKey() {
		MultiMap<String, Integer> map = new MultiMap<>();
		// The second 2 is kept as a duplicate.
		map.add("a", 1, 2, 2);
		map.add("b", (Integer) null);
		// Only one of the two 2s is removed.
		map.remove("a", 2);
		assertEquals(Arrays.asList(1, 2), map.get("a"));
		assertTrue(map.get("b").isEmpty() && map.containsKey("b"));
		// get on a missing key gives a detached list, so this add leaves "c" absent.
		map.get("c").add(5);
		assertFalse(map.containsKey("c"));
		assertEquals(2, map.size());
		// values counts elements across keys: 1 and 2 under "a", none under "b".
		assertEquals(2, map.values().size());
	}

	@Test
	public void cinvCancelsClicksForwardsItemsAndUnregistersOnClose() throws Exception {
		start(false, false);
		run("join alice");
		Player alice = Bukkit.getPlayer("alice");
		Inventory inventory = Bukkit.createInventory(alice, 9, "Test");
		inventory.setItem(0, new ItemStack(Material.BARRIER, 1));
		final List<String> calls = new ArrayList<>();
		// The handler records each call so their order can be checked at the end.
		CInv cinv = new CInv(alice, plugin, inventory, new CInv.ExtendedCInvClickEventHandler() {
			public void onCInvClick(CInv.CInvClickEvent e) {
				calls.add("click " + e.getClickEvent().getRawSlot());
			}

			public void onStart() {
				calls.add("start");
			}

			public void onClose() {
				calls.add("close");
			}

			public void onDestroy() {
				calls.add("destroy");
			}
		});
		// Slot 1 is empty: the click is cancelled but not passed to the handler, which only sees
		// slot 0.
		assertTrue(server.click(alice, 1).isCancelled());
		assertTrue(server.click(alice, 0).isCancelled());
		// canTake lets a click through, and the uncancelled click picks the item up, as the check
		// after closing shows.
		cinv.canTake = true;
		assertFalse(server.click(alice, 0).isCancelled());
		run("close alice");
		assertNull(inventory.getItem(0));
		// A tick lets scheduled work run before the same inventory is reopened.
		server.scheduler.tick();
		alice.openInventory(inventory);
		inventory.setItem(0, new ItemStack(Material.BARRIER, 1));
		// Neither cancelled nor recorded: after closing, CInv no longer handles clicks in this
		// inventory.
		assertFalse(server.click(alice, 0).isCancelled());
		// start comes first, then the two clicks on slot 0, then close and destroy.
		assertEquals(Arrays.asList("start", "click 0", "click 0", "close", "destroy"), calls);
	}

	@Test
	public void configDefaultKeepsFileValueAndNmsClassIsFound() throws Exception {
		write("plugins/SimplePvPStats/settings.yml", "cooldown-time: 5\n");
		start(false, false);
		Config settings = new Config(new File(dir, "plugins/SimplePvPStats/settings.yml"));
		// A value already in the file wins over the default and is returned.
		assertEquals(5, (int) settings.setDefault("cooldown-time", 43800));
		assertEquals(1, (int) settings.setDefault("new-key", 1));
		// A new default is written to the file, as a fresh Config reads it back.
		assertEquals(1, new Config(new File(dir, "plugins/SimplePvPStats/settings.yml")).getConfig().getInt("new-key"));
		// The lookup by simple name resolves to the running server's own class.
		assertEquals(server.getClass(), plugin.getNMSClass("MinecraftServer"));
	}
}
