package org.bukkit.event;

import org.bukkit.Bukkit;

/**
 * Stand-in for Bukkit's HandlerList; the handlers themselves are kept by the plug-in manager.
 */
public class HandlerList {

	public static void unregisterAll(Listener listener) {
		Bukkit.getPluginManager().handlers.removeIf(handler -> handler[0] == listener);
	}
}
