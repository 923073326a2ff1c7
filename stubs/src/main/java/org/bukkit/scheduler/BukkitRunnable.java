// Stand-in for the Spigot 1.8.8 API: a task that can cancel itself; one cancelled before it is scheduled never runs.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private BukkitTask task;
    private boolean cancelled;

    public synchronized void cancel() {
        // Cancelling before scheduling is allowed here; Bukkit throws IllegalStateException.
        cancelled = true;
        if (task != null) {
            Bukkit.getScheduler().cancelTask(task.getTaskId());
        }
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
        if (cancelled) {
            cancel();
        }
        return task;
    }
}
