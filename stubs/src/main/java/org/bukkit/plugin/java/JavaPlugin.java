// Stand-in for the Spigot 1.8.8 API: the base of a plug-in's main class, with its config and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private File dataFolder;
    private URL defaults;
    private FileConfiguration config;

    /** Done by the server before onEnable: the data folder, the jar's config.yml and plugin.yml's commands. */
    public void init(File dataFolder, URL defaults, Iterable<String> commandNames) {
        this.dataFolder = dataFolder;
        this.defaults = defaults;
        for (String name : commandNames) {
            commands.put(name.toLowerCase(), new PluginCommand());
        }
    }

    public void onEnable() {
    }

    public PluginCommand getCommand(String name) {
        // Aliases and the plugin:name form are not looked up, unlike Bukkit.
        return commands.get(name.toLowerCase());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            try {
                config = FileConfiguration.load(new File(dataFolder, "config.yml"), defaults);
            } catch (IOException ex) {
                // A read failure throws here, while Bukkit logs it and uses an empty config.
                throw new IllegalStateException("Cannot load config.yml", ex);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException ex) {
            Bukkit.getServer().print("[error] Could not save config.yml: " + ex);
        }
    }
}
