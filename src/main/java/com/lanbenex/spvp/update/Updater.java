/*
 * Schedules itself as a synchronous task that starts at once and repeats every tick. Each run
 * fires an UpdateEvent for every UpdateType whose Elapsed() reports true. disable() cancels the
 * task by the id saved at construction.
 */
package com.lanbenex.spvp.update;

import com.lanbenex.spvp.update.event.UpdateEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Updater implements Runnable {

	private int taskId;

	public Updater(Plugin plugin) {

		taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, 0L, 1L);

	}

	public void disable() {
		Bukkit.getScheduler().cancelTask(taskId);
	}

	@Override
	public void run() {

		for (final UpdateType updateType : UpdateType.values()) {

			if (updateType.Elapsed()) {

				Bukkit.getPluginManager().callEvent(new UpdateEvent(updateType));

			}

		}

	}

}
