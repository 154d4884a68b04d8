/*
 * Shows a Bukkit inventory to one player as a menu and sends its clicks to a callback. The
 * constructor closes whatever the player has open, opens the given inventory now or after a delay,
 * fires onStart for extended handlers, then registers an anonymous listener. That listener cancels
 * clicks unless canTake is set and forwards clicks on non-empty slots. Closing the menu or the
 * player quitting calls onClose, then destroy. destroy unregisters the listener, runs onDestroy on
 * the next tick and drops the handler, player and listener references.
 */
package com.lanbenex.spvp.utility.c;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CInv {
	
	private Plugin plugin;
	private Player player;
	private CInvClickEventHandler handler;
	private Inventory inventory;
	private Listener listener;

	/**
	 * Bundles the click type and clicked item with the raw Bukkit event, so a handler can still
	 * inspect slots or change cancellation.
	 */
	public static class CInvClickEvent {

        private ClickType ClickType;
        private ItemStack ClickedItem;
        private InventoryClickEvent ClickEvent;

        @SuppressWarnings("deprecation")
        public CInvClickEvent(ClickType Type, ItemStack Item,
                        InventoryClickEvent ClickEvent) {
                this.ClickType = Type;
                this.ClickedItem = Item;
                this.ClickEvent = ClickEvent;
        }

        /**
         * Gets the click type
         */
        public ClickType getClickType() {
                return ClickType;
        }

        /**
         * Gets the item
         */
        public ItemStack getItem() {
                return ClickedItem;
        }

        /**
         * Gets the click event
         */
        public InventoryClickEvent getClickEvent() {
                return ClickEvent;
        }
}


	/**
	 * When false, every matching click is cancelled; it is read on each click, so it can be
	 * changed after construction.
	 */
	public boolean canTake = false;

public interface CInvClickEventHandler {
        /**
         * Called when an inventory item is clicked
         *
         * @param e
         *            The click event
         */
        public abstract void onCInvClick(CInvClickEvent e);
}

/**
 * Lifecycle hooks are found by instanceof checks at each stage, so a plain CInvClickEventHandler
 * only ever sees clicks.
 */
public interface ExtendedCInvClickEventHandler extends
        CInvClickEventHandler {
        /**
         * Called when the inventory is started
         */
        public abstract void onStart();

        /**
         * Called when the inventory is closed
         */
        public abstract void onClose();
        
        /**
         * Called when the inventory is destroyed
         */
        public abstract void onDestroy();
}

/**
 * Set only by destroy and never read here; callers can check it to see whether the menu has ended.
 */
public boolean stopped = false;

public CInv(Player player, Plugin plugin, Inventory inv,
        CInvClickEventHandler handler) {
this(player, plugin, inv, 0, handler);
}

/**
 * Read when the menu is closed: if true the contents are wiped before destroy; the quit path never
 * clears them.
 */
public boolean clearInvOnStop = true; 

public CInv(Player player, Plugin plugin, Inventory inv,
        long wait, CInvClickEventHandler Handler) {
this.plugin = plugin;
inventory = inv;
this.player = player;
this.handler = Handler;

this.player.closeInventory();
if (wait > 0) {
		// The delay is in server ticks, so wait 20 opens the menu about one second later, and
		// until then the player has no view open.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		        public void run() {
		                player.openInventory(inventory);
		                player.updateInventory();
		        }
		}, wait);
} else {
        this.player.openInventory(inv);
        this.player.updateInventory();
}
// onStart runs at once, before the listener exists and, with a delay, before the menu is visible.
if (Handler instanceof ExtendedCInvClickEventHandler) {
        ((ExtendedCInvClickEventHandler) Handler).onStart();
}
listener = new Listener() {
        @EventHandler
        public void onInventoryClose(InventoryCloseEvent e) {
                if (e.getPlayer() instanceof Player) {
                        Inventory inv = e.getInventory();
                        if (inv.equals(inventory)) {
                                if (CInv.this.handler instanceof ExtendedCInvClickEventHandler) {
                                        ((ExtendedCInvClickEventHandler) CInv.this.handler)
                                                        .onClose();
                                }
                                if (clearInvOnStop)
                                inv.clear();
                                // destroy unregisters this listener, so later events for the same
                                // inventory are ignored.
                                destroy();
                        }
                }
        }

        @EventHandler
        public void onPlayerQuit(PlayerQuitEvent event) {
                // Quitting gets the same onClose then destroy sequence as closing, so cleanup
                // still happens if no close event reaches this listener.
                if (event.getPlayer().equals(getPlayer())) {
                        if (Handler instanceof ExtendedCInvClickEventHandler) {
                                ((ExtendedCInvClickEventHandler) Handler)
                                                .onClose();
                        }
                        destroy();
                }
        }
        
        @EventHandler
        public void onInventoryClick(InventoryClickEvent e) {
                if (e.getWhoClicked() instanceof Player) {
                        // A click event's inventory is the view's top inventory, so clicks in the
                        // player's own lower inventory also pass and are cancelled.
                        if (e.getInventory().equals(inventory)) {
		                        // Cancelling comes before the empty-slot checks, so empty slots
		                        // are blocked too but not forwarded.
		                        if (!canTake)
		                        e.setCancelled(true);
		                        if (e.getCurrentItem() == null) {
		                                return;
		                        }
		                        if (e.getCurrentItem().getType()
		                                        .equals(Material.AIR)) {
		                                return;
		                        }
		                        CInvClickEvent clickEvent = new CInvClickEvent(
		                                        e.getClick(), e.getCurrentItem(),
		                                        e);
		                        // Uses the captured constructor argument, not the field, so
		                        // destroy nulling the field does not affect it.
		                        Handler.onCInvClick(clickEvent);
	                	}
                }
        }
};

this.plugin.getServer().getPluginManager()
        .registerEvents(listener, plugin);
}

public Player getPlayer() {
		return player;
}

public Inventory getInventory() {
		return inventory;
}

/**
* Unregisters the event listeners and releases the handler and player
*/
public void destroy() {
	HandlerList.unregisterAll(listener);
	stopped = true;
	// the handler field is cleared below before the task runs
	final CInvClickEventHandler destroyedHandler = handler;
	// runTask defers onDestroy to the next tick, after the close or quit handling that called
	// destroy has finished.
	new BukkitRunnable() {
	        public void run() {
	        	if (destroyedHandler instanceof ExtendedCInvClickEventHandler) {
	            ((ExtendedCInvClickEventHandler) destroyedHandler)
	                    .onDestroy();
	
	            }
	        	
	        	
	        	
	        }
	}.runTask(plugin);
	
	handler = null;
	player = null;
	listener = null;
}

/**
 * The click handler does nothing and canTake is false, so every click is cancelled until the view
 * closes.
 */
public static void stopMovement(Inventory inventory, Player player, Plugin plugin) {
	CInv inv = new CInv(player, plugin, inventory, new CInvClickEventHandler() {
		
		@Override
		public void onCInvClick(CInvClickEvent e) {
			
		}
	});
	inv.canTake = false;
}

}
