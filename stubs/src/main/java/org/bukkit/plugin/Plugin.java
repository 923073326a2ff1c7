// Stand-in for the Spigot 1.8.8 API: a loaded plug-in.
package org.bukkit.plugin;

/**
 * No methods are declared, unlike Bukkit's Plugin, which declares getName, getConfig and more.
 */
public interface Plugin {
}
