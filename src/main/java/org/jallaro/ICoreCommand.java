/*
 * Handles the /icore admin command. Every use needs icore.admin. With no arguments it opens the
 * CategoryGUI menu for a player, and "reload" refreshes the config, the switches and the countdown
 * timer in that order.
 */
package org.jallaro;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /icore opens the settings menu; /icore reload re-reads config.yml.
 */
public class ICoreCommand implements CommandExecutor, TabCompleter {
    private final CategoryManager categoryManager;
    private final CategoryGUI gui;
    private final CombatManager combatManager;
    private final Config config;

    public ICoreCommand(CategoryManager categoryManager, CategoryGUI gui, CombatManager combatManager, Config config) {
        this.categoryManager = categoryManager;
        this.gui = gui;
        this.combatManager = combatManager;
        this.config = config;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The permission check comes before everything else, including the player-only check in
        // handleMenu.
        if (!sender.hasPermission("icore.admin")) {
            sender.sendMessage(config.formatMessage(config.getMessage("no-permission")));
            return true;
        }
        if (args.length == 0) {
            return handleMenu(sender);
        } else if (args[0].equalsIgnoreCase("reload")) {
            return handleReload(sender);
        }
        // An unknown subcommand shows the usage.
        return false;
    }

    private boolean handleMenu(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cYou must be a player to use this command.");
            return true;
        }
        gui.openGUI(player);
        return true;
    }

    private boolean handleReload(CommandSender sender) {
        // The config is read again first, so categoryManager.reload picks up the new switch values
        // rather than the old ones.
        config.reload();
        categoryManager.reload();
        // Stopping before starting keeps a single countdown timer; starting alone would leave the
        // old task running beside the new one.
        combatManager.stopCountdownDisplay();
        combatManager.startCountdownDisplay();
        sender.sendMessage(config.formatMessage(config.getMessage("reloaded")));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the first argument is completed, matched case-insensitively by prefix. An empty
        // argument matches too, so "reload" is offered straight away.
        if (args.length == 1 && sender.hasPermission("icore.admin") && "reload".startsWith(args[0].toLowerCase())) {
            return List.of("reload");
        }
        return List.of();
    }
}
