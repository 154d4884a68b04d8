package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's BukkitRunnable: a task that schedules itself.
 */
public abstract class BukkitRunnable implements Runnable {

	/**
	 * Runs on the next tick.
	 */
	public int runTask(Plugin plugin) {
		return Bukkit.getScheduler().schedule(this, 0, -1, false);
	}
}
