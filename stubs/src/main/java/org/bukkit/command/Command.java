/* Stand-in for the Bukkit API (stubs/): only the members the plug-in calls. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    private String usageMessage;
    private List<String> aliases = new ArrayList<>();

    protected Command(String name) {
        this.name = name;
        this.usageMessage = "/" + name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args);

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usageMessage;
    }

    public Command setUsage(String usage) {
        this.usageMessage = usage;
        return this;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }
}
