/*
 * Runs five commands (heal, feed, speed, gm and god), routing each by command name from onCommand
 * to its own private handler, and supplies tab completions for them. Heal, feed and god act on the
 * sender or on a named online player, while speed and gm act only on a player sender and also need
 * the utility feature to be enabled in featureManager. God mode is kept in an in-memory set of
 * UUIDs that handleGod and isInGodMode share, and the player's invulnerable flag is kept in step
 * with it. Each handler returns false when it refuses or rejects the input and true once the
 * change is made.
 */
package org.talroro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jallaro.Config;

public class UtilityCommand implements CommandExecutor, TabCompleter {

    private final Config config;
    private final FeatureManager featureManager;
    /**
     * Starts empty for each instance and is filled only by handleGod, so god state kept here lasts
     * only as long as this object does. The set, not the player's invulnerable flag, decides which
     * way the next toggle goes.
     */
    private final Set<UUID> godModePlayers;

    public UtilityCommand(Config config, FeatureManager featureManager) {
        this.config = config;
        this.featureManager = featureManager;
        this.godModePlayers = new HashSet<>();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Matches on the registered command name, lowercased, and ignores the typed label, so any
        // alias reaches the same handler.
        String cmd = command.getName().toLowerCase();

        if (cmd.equals("heal")) {
            return handleHeal(sender, args);
        } else if (cmd.equals("feed")) {
            return handleFeed(sender, args);
        } else if (cmd.equals("speed")) {
            return handleSpeed(sender, args);
        } else if (cmd.equals("gm")) {
            return handleGM(sender, args);
        } else if (cmd.equals("god")) {
            return handleGod(sender, args);
        }

        // Returning false for a name not handled here makes Bukkit send the command's usage text.
        return false;
    }

    private boolean handleHeal(CommandSender sender, String[] args) {
        Player target = null;

        // With an argument, the permission is checked before the name is looked up, so the console
        // can heal a named player. Unlike speed and gm, there is no featureManager check.
        if (args.length > 0) {
            if (!sender.hasPermission("icore.utility.heal")) {
                sender.sendMessage("§cNo permission.");
                return false;
            }
            target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage("§cPlayer not found.");
                return false;
            }
        } else {
            // With no argument, only a player sender can be healed, and a console sender gets the
            // usage line.
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cUsage: /heal [player]");
                return false;
            }
            if (!sender.hasPermission("icore.utility.heal")) {
                sender.sendMessage("§cNo permission.");
                return false;
            }
            target = (Player) sender;
        }

        // Fills health to the target's current maximum health, so the value follows any change to
        // that maximum.
        target.setHealth(target.getMaxHealth());
        sender.sendMessage(config.formatMessage("Healed " + target.getName() + "!"));
        // Compares references, so when a player heals itself without an argument only the first
        // confirmation is sent.
        if (target != sender) {
            target.sendMessage(config.formatMessage("You have been healed!"));
        }
        return true;
    }

    private boolean handleFeed(CommandSender sender, String[] args) {
        Player target = null;

        if (args.length > 0) {
            if (!sender.hasPermission("icore.utility.feed")) {
                sender.sendMessage("§cNo permission.");
                return false;
            }
            target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage("§cPlayer not found.");
                return false;
            }
        } else {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cUsage: /feed [player]");
                return false;
            }
            if (!sender.hasPermission("icore.utility.feed")) {
                sender.sendMessage("§cNo permission.");
                return false;
            }
            target = (Player) sender;
        }

        // Twenty fills the hunger bar, and saturation is set to the same twenty.
        target.setFoodLevel(20);
        target.setSaturation(20.0f);
        sender.sendMessage(config.formatMessage("Fed " + target.getName() + "!"));
        if (target != sender) {
            target.sendMessage(config.formatMessage("You have been fed!"));
        }
        return true;
    }

    private boolean handleSpeed(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return false;
        }

        // The feature check comes before the permission check, so while the system is disabled
        // every player sees the disabled message whatever their permissions.
        if (!featureManager.isUtilityEnabled()) {
            player.sendMessage("§cThe utility system is currently disabled.");
            return false;
        }

        if (!player.hasPermission("icore.utility.speed")) {
            player.sendMessage("§cNo permission.");
            return false;
        }

        // Needs exactly one numeric argument here, and any extra arguments are ignored.
        if (args.length < 1) {
            player.sendMessage("§cUsage: /speed <1-10>");
            return false;
        }

        try {
            int speed = Integer.parseInt(args[0]);
            if (speed < 1 || speed > 10) {
                player.sendMessage("§cSpeed must be between 1 and 10.");
                return false;
            }

            // We'll map 1-10 to 0.1-1.0
            float speedValue = speed / 10.0f;

            // Only one speed changes per call: fly speed in creative or spectator, walk speed in
            // every other mode. To change both, the command has to be run once in each kind of
            // mode.
            if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) {
                player.setFlySpeed(speedValue);
                player.sendMessage(config.formatMessage("Fly speed set to " + speed + "!"));
            } else {
                player.setWalkSpeed(speedValue);
                player.sendMessage(config.formatMessage("Walk speed set to " + speed + "!"));
            }
            return true;
        } catch (NumberFormatException e) {
            player.sendMessage("§cInvalid number.");
            return false;
        }
    }

    private boolean handleGM(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return false;
        }

        if (!featureManager.isUtilityEnabled()) {
            player.sendMessage("§cThe utility system is currently disabled.");
            return false;
        }

        if (!player.hasPermission("icore.utility.gm")) {
            player.sendMessage("§cNo permission.");
            return false;
        }

        if (args.length < 1) {
            player.sendMessage("§cUsage: /gm <0/1/2/3>");
            player.sendMessage("§60 = Survival, 1 = Creative, 2 = Adventure, 3 = Spectator");
            return false;
        }

        try {
            int mode = Integer.parseInt(args[0]);
            // Numbers outside 0 to 3 fall to default and give null, which the check below turns
            // into an error message.
            GameMode gameMode = switch (mode) {
                case 0 -> GameMode.SURVIVAL;
                case 1 -> GameMode.CREATIVE;
                case 2 -> GameMode.ADVENTURE;
                case 3 -> GameMode.SPECTATOR;
                default -> null;
            };

            if (gameMode == null) {
                player.sendMessage("§cInvalid gamemode. Use 0/1/2/3.");
                return false;
            }

            player.setGameMode(gameMode);
            player.sendMessage(config.formatMessage("Gamemode set to " + gameMode.name() + "!"));
            return true;
        } catch (NumberFormatException e) {
            player.sendMessage("§cInvalid number.");
            return false;
        }
    }

    private boolean handleGod(CommandSender sender, String[] args) {
        Player target = null;

        if (args.length > 0) {
            if (!sender.hasPermission("icore.utility.god")) {
                sender.sendMessage("§cNo permission.");
                return false;
            }
            target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage("§cPlayer not found.");
                return false;
            }
        } else {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cUsage: /god [player]");
                return false;
            }
            if (!sender.hasPermission("icore.utility.god")) {
                sender.sendMessage("§cNo permission.");
                return false;
            }
            target = (Player) sender;
        }

        // Toggles the state for each target UUID, and both branches change the set and
        // setInvulnerable together so the two agree after this handler runs.
        if (godModePlayers.contains(target.getUniqueId())) {
            godModePlayers.remove(target.getUniqueId());
            target.setInvulnerable(false);
            sender.sendMessage(config.formatMessage("God mode disabled for " + target.getName()));
            if (target != sender) {
                target.sendMessage(config.formatMessage("God mode has been disabled!"));
            }
        } else {
            godModePlayers.add(target.getUniqueId());
            target.setInvulnerable(true);
            sender.sendMessage(config.formatMessage("God mode enabled for " + target.getName()));
            if (target != sender) {
                target.sendMessage(config.formatMessage("God mode has been enabled!"));
            }
        }
        return true;
    }

    /**
     * Reads only the set, so a player made invulnerable by some other means reports false here.
     */
    public boolean isInGodMode(UUID uuid) {
        return godModePlayers.contains(uuid);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        String cmd = command.getName().toLowerCase();

        // For gm and speed, the first argument gets a fixed list that matches the values their
        // handlers accept.
        if (cmd.equals("gm") && args.length == 1) {
            return Arrays.asList("0", "1", "2", "3");
        }

        if (cmd.equals("speed") && args.length == 1) {
            return Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
        }

        // Heal, feed, god and any other command get online player names for the first argument
        // only.
        if (args.length == 1) {
            List<String> suggestions = new ArrayList<>();
            for (Player player : Bukkit.getOnlinePlayers()) {
                suggestions.add(player.getName());
            }
            return suggestions;
        }

        // An empty list, unlike null, stops Bukkit from adding its default player-name completions
        // for later arguments.
        return new ArrayList<>();
    }
}
