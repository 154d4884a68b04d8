package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's scheduler: tasks run on the server's ticks, twenty a second; sync ones on
 * the ticking thread, async ones each on a thread of their own.
 */
public class BukkitScheduler {

	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private int ids;

	private static class Task {
		int id;
		Runnable runnable;
		long next, period;
		boolean async;
	}

	/**
	 * A period below zero runs the task once.
	 */
	synchronized int schedule(Runnable runnable, long delay, long period, boolean async) {
		Task task = new Task();
		task.id = ++ids;
		task.runnable = runnable;
		task.next = tick + Math.max(delay, 1);
		task.period = period;
		task.async = async;
		tasks.add(task);
		return task.id;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, period, false);
	}

	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, period, true);
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(task, delay, -1, false);
	}

	public synchronized void cancelTask(int id) {
		tasks.removeIf(task -> task.id == id);
	}

	public void tick() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			tick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.next <= tick) {
					due.add(task);
					if (task.period < 0) {
						tasks.remove(task);
					} else {
						task.next = tick + Math.max(task.period, 1);
					}
				}
			}
		}
		for (Task task : due) {
			if (task.async) {
				new Thread(task.runnable).start();
			} else {
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
