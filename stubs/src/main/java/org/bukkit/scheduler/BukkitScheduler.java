// Stand-in for the Spigot 1.8.8 API: runs tasks on game ticks, which pass only when the console says so.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1).getTaskId();
    }

    /** Runs after the delay (at least one tick), then every period ticks while the period is positive. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // The plugin is ignored, while Bukkit throws if it is not enabled.
        Task scheduled = new Task(nextId++, task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void cancelTask(int taskId) {
        tasks.removeIf(task -> task.id == taskId);
    }

    /** One tick: every due task runs once. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due > currentTick || !tasks.contains(task)) {
                continue;
            }
            if (task.period > 0) {
                task.due += task.period;
            } else {
                tasks.remove(task);
            }
            try {
                task.runnable.run();
            } catch (RuntimeException ex) {
                Bukkit.getServer().print("[error] task " + task.id + ": " + ex);
            }
        }
    }

    private static final class Task implements BukkitTask {

        private final int id;
        private final Runnable runnable;
        private final long period;
        private long due;

        private Task(int id, Runnable runnable, long due, long period) {
            this.id = id;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }

        public int getTaskId() {
            return id;
        }
    }
}
