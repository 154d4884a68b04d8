/*
 * Only a player can be the one clicked here; in Bukkit's event it can be any entity.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's PlayerInteractAtEntityEvent: a right-click on another player.
 */
public class PlayerInteractAtEntityEvent extends Event {

	private final Player player;
	private final Player clicked;

	public PlayerInteractAtEntityEvent(Player player, Player clicked) {
		this.player = player;
		this.clicked = clicked;
	}

	public Player getPlayer() {
		return player;
	}

	public Player getRightClicked() {
		return clicked;
	}
}
