package org.jallaro;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

// Skeleton: callers compile against it; the issue that names this class fills it.
public class ICoreCommand implements CommandExecutor, TabCompleter {
    public ICoreCommand(CategoryManager categoryManager, CategoryGUI gui, CombatManager combatManager, Config config) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return List.of();
    }
}
