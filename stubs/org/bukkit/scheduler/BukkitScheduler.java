/* Stand-in for the Bukkit API's BukkitScheduler: runs each task once its delay in ticks has passed. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private record Task(Plugin plugin, Runnable task, long due) {
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;

	/**
	 * Returns no task, unlike Bukkit's BukkitTask.
	 */
	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(plugin, task, tick + delay));
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.plugin() == plugin);
	}

	/**
	 * Advance the clock by the given ticks, running the tasks that fall due.
	 */
	public void advance(long ticks) {
		for(long i = 0; i < ticks; i++) {
			tick++;
			List<Task> due = tasks.stream().filter(t -> t.due() <= tick).toList();
			tasks.removeAll(due);
			due.forEach(t -> t.task().run());
		}
	}
}
