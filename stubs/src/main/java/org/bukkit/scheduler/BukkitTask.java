// Stand-in for the Spigot 1.8.8 API: a scheduled task.
package org.bukkit.scheduler;

/**
 * Only getTaskId is declared; Bukkit's BukkitTask also has cancel, getOwner and isSync.
 */
public interface BukkitTask {

    int getTaskId();
}
