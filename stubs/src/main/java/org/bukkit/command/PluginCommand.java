// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
    }

    public Plugin getPlugin() { return owningPlugin; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    /** Runs the executor; when it returns false, the usage lines are sent, as Bukkit does. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
        if (!success && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }

    /** A missing completer, or one that answers null, gives the online players' names. */
    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> completions = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
        if (completions == null) {
            completions = new ArrayList<>();
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
                    completions.add(player.getName());
                }
            }
        }
        return completions;
    }
}
