/*
 * Handles the sethome, home, delhome, homes and homelist commands, plus tab completion for home
 * and delhome, choosing a handler from the command name. The player commands share one guard
 * order: the sender must be a player, the home switch in FeatureManager must be on, and then a
 * permission is checked before HomeManager, which stores homes per player UUID, is touched.
 * homelist skips the player and feature checks, so the console can list another player's homes.
 * Each failure path sends a message and returns false.
 */
package org.talroro;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jallaro.Config;

public class HomeCommand implements CommandExecutor, TabCompleter {
    private final HomeManager homeManager;
    private final Config config;
    private final FeatureManager featureManager;

    public HomeCommand(HomeManager homeManager, Config config, FeatureManager featureManager) {
        this.homeManager = homeManager;
        this.config = config;
        this.featureManager = featureManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Command.getName() gives the registered command name, so the typed label does not decide
        // the branch.
        String cmd = command.getName().toLowerCase();

        if (cmd.equals("sethome")) {
            return handleSetHome(sender, args);
        } else if (cmd.equals("home")) {
            return handleHome(sender, args);
        } else if (cmd.equals("delhome")) {
            return handleDelHome(sender, args);
        } else if (cmd.equals("homes")) {
            return handleHomes(sender, args);
        } else if (cmd.equals("homelist")) {
            return handleHomeList(sender, args);
        }

        // In Bukkit, returning false also makes the server send the command's usage text, and
        // every handler below does the same after its own error message.
        return false;
    }

    private boolean handleSetHome(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return false;
        }

        if (!featureManager.isHomeEnabled()) {
            player.sendMessage("§cThe home system is currently disabled.");
            return false;
        }

        // The tier permissions double as the sethome permission: with none of them the limit is 0
        // and setting a home is refused.
        int maxHomes = getMaxHomes(player);
        if (maxHomes <= 0) {
            player.sendMessage("§cYou don't have permission to set homes.");
            return false;
        }

        Collection<HomeData> currentHomes = homeManager.getHomes(player.getUniqueId());
        // With no argument the name defaults to "home", and any extra arguments are ignored.
        String homeName = args.length > 0 ? args[0] : "home";

        // Replacing an existing home never counts against the limit. With a limit of 3 and homes
        // a, b and c, "/sethome B" still succeeds because HomeManager lowers the name, while
        // "/sethome d" is refused.
        if (!homeManager.homeExists(player.getUniqueId(), homeName) && currentHomes.size() >= maxHomes) {
            player.sendMessage("§cYou have reached your home limit (" + maxHomes + ").");
            return false;
        }

        homeManager.setHome(player.getUniqueId(), homeName, player.getLocation());
        player.sendMessage(config.formatMessage("Home '" + homeName + "' set successfully!"));
        return true;
    }

    /**
     * Checks tiers from largest to smallest and returns the first one granted, so a player holding
     * both the 3 and 10 permissions gets 10. The infinite tier maps to Integer.MAX_VALUE so the
     * size comparison in handleSetHome never stops such a player in practice.
     */
    private int getMaxHomes(Player player) {
        if (player.hasPermission("icore.home.sethome.infinite")) return Integer.MAX_VALUE;
        if (player.hasPermission("icore.home.sethome.10")) return 10;
        if (player.hasPermission("icore.home.sethome.5")) return 5;
        if (player.hasPermission("icore.home.sethome.3")) return 3;
        if (player.hasPermission("icore.home.sethome.2")) return 2;
        if (player.hasPermission("icore.home.sethome.1")) return 1;
        return 0;
    }

    private boolean handleHome(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return false;
        }

        if (!featureManager.isHomeEnabled()) {
            player.sendMessage("§cThe home system is currently disabled.");
            return false;
        }

        if (!player.hasPermission("icore.home.home")) {
            player.sendMessage("§cNo permission.");
            return false;
        }

        String homeName = args.length > 0 ? args[0] : "home";
        // HomeManager looks names up lower-cased, so "/home Base" finds a home saved as "base".
        HomeData home = homeManager.getHome(player.getUniqueId(), homeName);

        if (home == null) {
            player.sendMessage("§cHome '" + homeName + "' not found.");
            return false;
        }

        // A home keeps only a world name, so that world must be loaded under the same name at
        // teleport time or the command stops here.
        World world = Bukkit.getWorld(home.getWorldName());
        if (world == null) {
            player.sendMessage("§cWorld '" + home.getWorldName() + "' not found.");
            return false;
        }

        player.teleport(home.toLocation(world));
        player.sendMessage(config.formatMessage("Teleported to home '" + homeName + "'!"));
        return true;
    }

    private boolean handleDelHome(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return false;
        }

        if (!featureManager.isHomeEnabled()) {
            player.sendMessage("§cThe home system is currently disabled.");
            return false;
        }

        if (!player.hasPermission("icore.home.delhome")) {
            player.sendMessage("§cNo permission.");
            return false;
        }

        // Unlike /home and /sethome, there is no default name, so deleting needs an explicit
        // argument.
        if (args.length < 1) {
            player.sendMessage("§cUsage: /delhome <name>");
            return false;
        }

        String homeName = args[0];
        // The existence check comes first so that a missing name gets a message; deleteHome itself
        // just does nothing for an unknown name.
        if (!homeManager.homeExists(player.getUniqueId(), homeName)) {
            player.sendMessage("§cHome '" + homeName + "' not found.");
            return false;
        }

        homeManager.deleteHome(player.getUniqueId(), homeName);
        player.sendMessage(config.formatMessage("Home '" + homeName + "' deleted!"));
        return true;
    }

    private boolean handleHomes(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return false;
        }

        if (!featureManager.isHomeEnabled()) {
            player.sendMessage("§cThe home system is currently disabled.");
            return false;
        }

        if (!player.hasPermission("icore.home.homes")) {
            player.sendMessage("§cNo permission.");
            return false;
        }

        Collection<HomeData> homes = homeManager.getHomes(player.getUniqueId());
        if (homes.isEmpty()) {
            player.sendMessage(config.formatMessage("You have no homes set."));
            return true;
        }

        player.sendMessage(config.formatMessage("Your homes:"));
        for (HomeData home : homes) {
            // Coordinates are cast to int, which truncates toward zero, so x = -3.7 shows as -3.
            player.sendMessage("§6  • " + home.getName() + " §7(" + home.getWorldName() + " - " +
                    (int) home.getX() + ", " + (int) home.getY() + ", " + (int) home.getZ() + ")");
        }
        return true;
    }

    private boolean handleHomeList(CommandSender sender, String[] args) {
        // There is no player or feature check here, so the console can use it, and the permission
        // is checked on whoever sent the command.
        if (!sender.hasPermission("icore.home.homelist")) {
            sender.sendMessage("§cNo permission.");
            return false;
        }

        if (args.length < 1) {
            sender.sendMessage("§cUsage: /homelist <player>");
            return false;
        }

        // Bukkit.getPlayer(String) resolves only online players, so the homes of offline players
        // cannot be listed, even though HomeManager holds them in memory.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage("§cPlayer not found.");
            return false;
        }

        Collection<HomeData> homes = homeManager.getHomes(target.getUniqueId());
        if (homes.isEmpty()) {
            sender.sendMessage(config.formatMessage(target.getName() + " has no homes."));
            return true;
        }

        sender.sendMessage(config.formatMessage(target.getName() + "'s homes:"));
        for (HomeData home : homes) {
            sender.sendMessage("§6  • " + home.getName() + " §7(" + home.getWorldName() + " - " +
                    (int) home.getX() + ", " + (int) home.getY() + ", " + (int) home.getZ() + ")");
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Non-player senders get no suggestions, because suggestions come from the sender's own
        // homes.
        if (!(sender instanceof Player player)) return new ArrayList<>();

        String cmd = command.getName().toLowerCase();
        if (cmd.equals("home") || cmd.equals("delhome")) {
            // Suggests only for the first argument, offering every home name the sender has as
            // returned by HomeData.getName().
            if (args.length == 1) {
                List<String> suggestions = new ArrayList<>();
                for (HomeData home : homeManager.getHomes(player.getUniqueId())) {
                    suggestions.add(home.getName());
                }
                return suggestions;
            }
        }
        return new ArrayList<>();
    }
}
