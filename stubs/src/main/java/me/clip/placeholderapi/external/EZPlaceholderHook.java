package me.clip.placeholderapi.external;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for PlaceholderAPI's EZPlaceholderHook: fills the placeholders of one identifier.
 */
public abstract class EZPlaceholderHook {

	private final String identifier;

	/**
	 * Unlike PlaceholderAPI's hook, this stub ignores the plugin argument.
	 */
	public EZPlaceholderHook(Plugin plugin, String identifier) {
		this.identifier = identifier.toLowerCase();
	}

	public boolean hook() {
		PlaceholderAPI.hooks.put(identifier, this);
		return true;
	}

	public abstract String onPlaceholderRequest(Player player, String identifier);
}
