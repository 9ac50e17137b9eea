// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    private final String name;
    private String usageMessage;
    /**
     * Starts immutable and empty, unlike Bukkit's ArrayList, so adding through getAliases() throws
     * here.
     */
    private List<String> aliases = List.of();

    protected Command(String name) {
        this.name = name;
        this.usageMessage = "/" + name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
    public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args);
    public String getName() { return name; }
    public String getUsage() { return usageMessage; }
    public List<String> getAliases() { return aliases; }

    public Command setUsage(String usage) {
        usageMessage = usage;
        return this;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }
}
