// Stand-in for the Bukkit API 1.12.2 (org.bukkit.command.PluginCommand): a command of plugin.yml;
// execute and tabComplete are the host's part, as when a player types it.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return this.executor;
    }

    public boolean execute(CommandSender sender, String... args) {
        return this.executor != null && this.executor.onCommand(sender, this, this.getName(), args);
    }

    public List<String> tabComplete(CommandSender sender, String... args) {
        return this.executor instanceof TabCompleter ? ((TabCompleter) this.executor).onTabComplete(sender, this, this.getName(), args) : null;
    }
}
