/*
 * Builds a six-row yes/no chest menu and reports the choice through ConfirmHandler. Every row
 * repeats one column layout. The menu is shown through CInv with taking disabled, and each
 * forwarded click becomes a ConfirmEvent that is accepted only when its raw slot is a proceed
 * slot.
 */
package com.lanbenex.spvp.utility.c;

import com.lanbenex.spvp.utility.UtilItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class ConfirmMenu {
	
	
	public interface ConfirmHandler {
		
		void onConfirm(ConfirmEvent event);
		
	}
	
	public class ConfirmEvent {
		
		boolean result = false;
		
		public ConfirmEvent(boolean result) {
			this.result = result;
		}
		
		public boolean isAccepted() {
			return result;
		}
		
	}
	
	public ConfirmHandler handler = null;
	
	public ConfirmMenu(final Player player, final Plugin plugin, final ConfirmHandler handler) {
		
		this.handler = handler;
		
		// One entry per column: c is proceed, a is left empty, d is cancel, so columns 0 to 3
		// accept and 5 to 8 decline.
		String[] layout = {"c","c","c","c","a","d","d","d","d" };
		
		Inventory inventory = Bukkit.createInventory(null, 54, Locale.format("&4&lAre you sure?"));
		
		final List<Integer> accept = new ArrayList<Integer>();
		
		for(int y = 0; y < 6; y++) {
			for(int x = 0; x < 9; x++) {
				
				if(layout[x].equals("c")) {
					// Slot is row times nine plus column, e.g. row 2 column 3 gives 21.
					accept.add(y * 9 + x);
					inventory.setItem(y * 9 + x, UtilItem.createWool(Locale.format("&a&lProceed"), 1, DyeColor.LIME));
				}else if(layout[x].equals("d")) {
					inventory.setItem(y * 9 + x, UtilItem.createWool(Locale.format("&c&lCancel"), 1, DyeColor.RED));
				}
				
			}
		}
		
		
		CInv inv = new CInv(player, plugin, inventory, new CInv.CInvClickEventHandler() {
			
			@Override
			public void onCInvClick(CInv.CInvClickEvent e) {
	
				// Raw slots in the player's inventory start at 54 and are never in the list; CInv
				// never forwards the empty middle column.
				ConfirmEvent confirmEvent = new ConfirmEvent(accept.contains(e.getClickEvent().getRawSlot()));
				
				handler.onConfirm(confirmEvent);
				
				
			}
		});
		
		inv.canTake = false;
		
	}

}
