// Stand-in for the Spigot 1.8.8 API: a command that plugin.yml declares, run by its executor.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Skips Spigot's enabled, permission and usage-message checks.
        return executor.onCommand(sender, this, commandLabel, args);
    }
}
