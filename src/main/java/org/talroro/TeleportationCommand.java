package org.talroro;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jallaro.Config;

// Skeleton: callers compile against it; the issue that names this class fills it.
public class TeleportationCommand implements CommandExecutor, TabCompleter {
    public TeleportationCommand(TeleportationManager manager, Config config, FeatureManager featureManager) {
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
