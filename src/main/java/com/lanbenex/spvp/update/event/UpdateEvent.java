package com.lanbenex.spvp.update.event;

import com.lanbenex.spvp.update.UpdateType;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called by the Updater each time an UpdateType's period has passed.
 */
public class UpdateEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	private UpdateType type;

	public UpdateEvent(UpdateType type) {
		this.type = type;
	}

	public UpdateType getType() {
		return type;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
