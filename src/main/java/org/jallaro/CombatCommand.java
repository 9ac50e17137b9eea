/*
 * Handles the combat-log commands. onCommand picks a handler from the command's registered name,
 * and each handler checks its permission and arguments, calls CombatManager, and reports back with
 * a Config message template whose %placeholders% are replaced before it goes through
 * formatMessage. Area, bypass, exempt and tag change combat state, while status and info only read
 * it. onCommand always returns true, so every usage error is reported by the handlers rather than
 * by the server's usage text.
 */
package org.jallaro;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CombatCommand implements CommandExecutor {
    private final CombatManager manager;
    private final Config config;

    public CombatCommand(CombatManager manager, Config config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The name is lower-cased, and each branch accepts three spellings; a name that matches
        // none of them sends nothing and still returns true.
        String cmd = command.getName().toLowerCase();

        if (cmd.equals("combatlogarea") || cmd.equals("combatrestrictedarea") || cmd.equals("cra")) {
            handleArea(sender, args);
        } else if (cmd.equals("combatlogbypass") || cmd.equals("combatbypass") || cmd.equals("cbypass")) {
            handleBypass(sender, args);
        } else if (cmd.equals("combatlogexempt") || cmd.equals("combatexempt") || cmd.equals("cexempt")) {
            handleExempt(sender, args);
        } else if (cmd.equals("combatlogtag") || cmd.equals("combattag") || cmd.equals("ctag")) {
            handleTag(sender, args);
        } else if (cmd.equals("combatstatus") || cmd.equals("combatlogstatus") || cmd.equals("cstatus")) {
            handleStatus(sender, args);
        } else if (cmd.equals("combatinfo") || cmd.equals("combatloginfo") || cmd.equals("cinfo")) {
            handleInfo(sender, args);
        }
        return true;
    }

    private void handleArea(CommandSender sender, String[] args) {
        if (!sender.hasPermission("icore.combat.area")) {
            sender.sendMessage(config.formatMessage(config.getMessage("no-permission")));
            return;
        }
        // The corners are placed in the player's own world, which is why the console is turned
        // away with a message.
        if (sender instanceof Player player) {
            if (args.length < 6) {
                sender.sendMessage("§cUsage: /combatlogarea <x1> <y1> <z1> <x2> <y2> <z2>");
                return;
            }
            // All six values are parsed before setRestrictedArea is called, so one bad number
            // lands in the catch with nothing changed; any arguments after the sixth are ignored.
            try {
                double x1 = Double.parseDouble(args[0]);
                double y1 = Double.parseDouble(args[1]);
                double z1 = Double.parseDouble(args[2]);
                double x2 = Double.parseDouble(args[3]);
                double y2 = Double.parseDouble(args[4]);
                double z2 = Double.parseDouble(args[5]);
                World world = player.getWorld();
                // The corners are passed in the order they were typed, with no sorting of the
                // smaller and larger values.
                manager.setRestrictedArea(new Location(world, x1, y1, z1), new Location(world, x2, y2, z2));
                // String.valueOf on a double always shows a decimal part, so an argument typed as
                // 10 appears as 10.0 in the message.
                String msg = config.getMessage("area-set")
                    .replace("%x1%", String.valueOf(x1))
                    .replace("%y1%", String.valueOf(y1))
                    .replace("%z1%", String.valueOf(z1))
                    .replace("%x2%", String.valueOf(x2))
                    .replace("%y2%", String.valueOf(y2))
                    .replace("%z2%", String.valueOf(z2))
                    .replace("%world%", world.getName());
                sender.sendMessage(config.formatMessage(msg));
            } catch (NumberFormatException e) {
                sender.sendMessage(config.formatMessage(config.getMessage("invalid-coords")));
            }
        } else {
            sender.sendMessage("§cMust be run by a player.");
        }
    }

    private void handleBypass(CommandSender sender, String[] args) {
        if (!sender.hasPermission("icore.combat.bypass")) {
            sender.sendMessage(config.formatMessage(config.getMessage("no-permission")));
            return;
        }
        if (args.length < 1) {
            sender.sendMessage("§cUsage: /combatlogbypass <player>");
            return;
        }
        // Only online players are found here, and Bukkit.getPlayer also matches by name prefix, so
        // a short argument can pick a player whose name only starts with it.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage(config.formatMessage(config.getMessage("player-not-found")));
            return;
        }

        // toggleBypass returns true when bypass was granted, which selects the enabled message.
        // Both sender and target are told, so a sender who targets themselves receives the message
        // twice.
        boolean added = manager.toggleBypass(target.getUniqueId());
        String msg = (added ? config.getMessage("bypass-enabled") : config.getMessage("bypass-disabled"))
            .replace("%player%", target.getName());
        sender.sendMessage(config.formatMessage(msg));
        target.sendMessage(config.formatMessage(msg));
    }

    private void handleExempt(CommandSender sender, String[] args) {
        if (!sender.hasPermission("icore.combat.exempt")) {
            sender.sendMessage(config.formatMessage(config.getMessage("no-permission")));
            return;
        }
        if (args.length < 1) {
            sender.sendMessage("§cUsage: /combatlogexempt <player>");
            return;
        }
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage(config.formatMessage(config.getMessage("player-not-found")));
            return;
        }

        // Works like bypass: true from toggleExempt means exempt status was just granted, and both
        // sender and target receive the message.
        boolean added = manager.toggleExempt(target.getUniqueId());
        String msg = (added ? config.getMessage("exempt-enabled") : config.getMessage("exempt-disabled"))
            .replace("%player%", target.getName());
        sender.sendMessage(config.formatMessage(msg));
        target.sendMessage(config.formatMessage(msg));
    }

    private void handleTag(CommandSender sender, String[] args) {
        if (!sender.hasPermission("icore.combat.tag")) {
            sender.sendMessage(config.formatMessage(config.getMessage("no-permission")));
            return;
        }
        if (args.length < 1) {
            sender.sendMessage("§cUsage: /combatlogtag <player|@s>");
            return;
        }

        Player target = null;
        // @s is compared ignoring case, so @S works as well; this is the only handler that accepts
        // it.
        if ("@s".equalsIgnoreCase(args[0])) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cYou must be a player to use @s.");
                return;
            }
            target = (Player) sender;
        } else {
            target = Bukkit.getPlayer(args[0]);
        }

        if (target == null) {
            sender.sendMessage(config.formatMessage(config.getMessage("player-not-found")));
            return;
        }

        // A player with bypass is refused before any toggle, so this command can neither put them
        // into combat nor take them out of it.
        if (manager.hasBypass(target.getUniqueId())) {
            String msg = config.getMessage("bypass-has-bypass")
                .replace("%player%", target.getName());
            sender.sendMessage(config.formatMessage(msg));
            return;
        }

        // Toggle player's combat status
        boolean tagged = manager.toggleCombat(target.getUniqueId());
        // The status phrase is fixed English text inserted into the configurable tagged-toggled
        // template.
        String status = tagged ? "tagged into combat" : "removed from combat";
        String msg = config.getMessage("tagged-toggled")
            .replace("%player%", target.getName())
            .replace("%status%", status);
        sender.sendMessage(config.formatMessage(msg));
        target.sendMessage(config.formatMessage(msg));
    }

    private void handleStatus(CommandSender sender, String[] args) {
        Player target = null;
        // Without the info permission any argument is ignored and the sender's own status is
        // shown, so a player lacking it who names someone else sees their own status instead.
        if (args.length > 0 && sender.hasPermission("icore.combat.info")) {
            target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(config.formatMessage(config.getMessage("player-not-found")));
                return;
            }
        } else {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cYou must be a player to use this command.");
                return;
            }
            target = (Player) sender;
        }

        // The remaining seconds are read only while the target is in combat; otherwise the
        // not-in-combat message is sent without a number.
        if (manager.isInCombat(target.getUniqueId())) {
            long remaining = manager.getRemainingSeconds(target.getUniqueId());
            String msg = config.getMessage("status-in-combat")
                .replace("%player%", target.getName())
                .replace("%seconds%", String.valueOf(remaining));
            sender.sendMessage(config.formatMessage(msg));
        } else {
            String msg = config.getMessage("status-not-in-combat")
                .replace("%player%", target.getName());
            sender.sendMessage(config.formatMessage(msg));
        }
    }

    private void handleInfo(CommandSender sender, String[] args) {
        if (!sender.hasPermission("icore.combat.info")) {
            sender.sendMessage(config.formatMessage(config.getMessage("no-permission")));
            return;
        }

        int count = 0;
        // The header goes through formatMessage, but each player line uses fixed colour codes, and
        // every line, the last one too, ends with a newline.
        StringBuilder list = new StringBuilder(config.formatMessage(config.getMessage("info-header")) + "\n");
        // Only online players are checked, so anyone in combat who is offline does not appear in
        // the list or the count.
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (manager.isInCombat(p.getUniqueId())) {
                long remaining = manager.getRemainingSeconds(p.getUniqueId());
                list.append("§c").append(p.getName()).append(" §7(").append(remaining).append("s)\n");
                count++;
            }
        }
        // When nobody is in combat the header is dropped and only the info-none message is sent.
        if (count == 0) {
            sender.sendMessage(config.formatMessage(config.getMessage("info-none")));
        } else {
            sender.sendMessage(list.toString());
        }
    }
}
