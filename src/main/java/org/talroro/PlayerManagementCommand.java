/*
 * One executor serves several moderation commands, routing on the command name, and as a Listener
 * it enforces the states those commands set. Freeze, vanish, mute and timeout are held in sets and
 * a map keyed by player UUID, and the move, chat and join handlers read them. Nothing is kept once
 * this object is gone. Each command must first pass the management switch in FeatureManager and a
 * permission named after the command. Every command except vanish then needs an online target
 * named as the first argument.
 */
package org.talroro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.iCore;
import org.jallaro.Config;

/**
 * Freeze, kick, mute, vanish, invsee, sudo and timeout. The states live only in this instance and
 * are enforced by its event handlers.
 */
public class PlayerManagementCommand implements CommandExecutor, TabCompleter, Listener {
    private final Config config;
    private final iCore plugin;
    private final FeatureManager featureManager;
    /**
     * Written by commands and read by onMove, both of which run on the main thread.
     */
    private final Set<UUID> frozen = new HashSet<>();
    private final Set<UUID> vanished = new HashSet<>();
    // Chat events arrive off the main thread, so the sets they read are concurrent.
    private final Set<UUID> muted = ConcurrentHashMap.newKeySet();
    /**
     * Values are end times in epoch milliseconds. An expired entry stays until that player next
     * chats.
     */
    private final Map<UUID, Long> timeoutEnds = new ConcurrentHashMap<>();

    public PlayerManagementCommand(Config config, iCore plugin, FeatureManager featureManager) {
        this.config = config;
        this.plugin = plugin;
        this.featureManager = featureManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The lowercased name builds the permission node and picks the handler, for example
        // icore.management.freeze.
        String cmd = command.getName().toLowerCase();

        if (!featureManager.isManagementEnabled()) {
            sender.sendMessage("§cThe management system is currently disabled.");
            return false;
        }

        if (!sender.hasPermission("icore.management." + cmd)) {
            sender.sendMessage("§cNo permission.");
            return false;
        }

        // Vanish acts on the sender and takes no target, so it is handled before the player
        // lookup.
        if (cmd.equals("vanish")) {
            return handleVanish(sender);
        }

        // Every other command names a player first; without one the usage line is shown.
        if (args.length < 1) {
            return false;
        }
        // Gives null when no matching online player is found.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage("§cPlayer not found.");
            return false;
        }

        return switch (cmd) {
            case "freeze" -> handleFreeze(sender, target);
            case "kick" -> handleKick(sender, target, args);
            case "mute" -> handleMute(sender, target, true);
            case "unmute" -> handleMute(sender, target, false);
            case "invsee" -> handleInvsee(sender, target);
            case "sudo" -> handleSudo(sender, target, args);
            case "timeout" -> handleTimeout(sender, target, args);
            case "untimeout" -> handleUntimeout(sender, target);
            default -> false;
        };
    }

    private boolean handleFreeze(CommandSender sender, Player target) {
        // remove returns true only if the player was frozen, so this one call both tests the state
        // and unfreezes.
        if (frozen.remove(target.getUniqueId())) {
            sender.sendMessage(config.formatMessage("Unfroze " + target.getName() + "!"));
            target.sendMessage(config.formatMessage("You have been unfrozen!"));
        } else {
            frozen.add(target.getUniqueId());
            sender.sendMessage(config.formatMessage("Froze " + target.getName() + "!"));
            target.sendMessage(config.formatMessage("You have been frozen!"));
        }
        return true;
    }

    private boolean handleKick(CommandSender sender, Player target, String[] args) {
        // Everything after the name becomes the reason, so "/kick Bob spam bots" gives "spam
        // bots".
        String reason = args.length > 1
            ? String.join(" ", Arrays.copyOfRange(args, 1, args.length))
            : "You have been kicked from the server.";
        target.kickPlayer(reason);
        sender.sendMessage(config.formatMessage("Kicked " + target.getName() + ": " + reason));
        return true;
    }

    private boolean handleMute(CommandSender sender, Player target, boolean mute) {
        // Muting or unmuting twice changes nothing, but both messages are still sent each time.
        if (mute) {
            muted.add(target.getUniqueId());
        } else {
            muted.remove(target.getUniqueId());
        }
        String state = mute ? "muted" : "unmuted";
        sender.sendMessage(config.formatMessage(target.getName() + " has been " + state + "!"));
        target.sendMessage(config.formatMessage("You have been " + state + "!"));
        return true;
    }

    private boolean handleVanish(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return false;
        }

        // add returns false when the player is already vanished, which turns this call into an
        // unvanish.
        boolean hide = vanished.add(player.getUniqueId());
        if (!hide) {
            vanished.remove(player.getUniqueId());
        }
        for (Player other : Bukkit.getOnlinePlayers()) {
            if (other == player) continue;
            if (hide) {
                // Only players online now are handled here; onJoin hides vanished players from
                // anyone who joins later.
                other.hidePlayer(plugin, player);
            } else {
                other.showPlayer(plugin, player);
            }
        }
        player.sendMessage(config.formatMessage(hide ? "You are now vanished!" : "You are now visible!"));
        return true;
    }

    private boolean handleInvsee(CommandSender sender, Player target) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return false;
        }
        player.openInventory(target.getInventory());
        return true;
    }

    private boolean handleSudo(CommandSender sender, Player target, String[] args) {
        if (args.length < 2) {
            return false;
        }
        // The remaining arguments form the command line without a leading slash. "/sudo Bob say
        // hi" makes Bob run "say hi" under Bob's own permissions.
        String line = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        sender.sendMessage(config.formatMessage("Making " + target.getName() + " run /" + line));
        target.performCommand(line);
        return true;
    }

    private boolean handleTimeout(CommandSender sender, Player target, String[] args) {
        if (args.length < 2) {
            return false;
        }
        long seconds;
        try {
            // A non-numeric length becomes 0, so it meets the same rejection as zero or negative
            // values.
            seconds = Long.parseLong(args[1]);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        if (seconds <= 0) {
            sender.sendMessage("§cThe length must be a positive number of seconds.");
            return false;
        }
        // Replaces any earlier timeout for the player. A length of 30 gives now plus 30000 ms.
        timeoutEnds.put(target.getUniqueId(), System.currentTimeMillis() + seconds * 1000);
        sender.sendMessage(config.formatMessage("Timed out " + target.getName() + " for " + seconds + " seconds!"));
        target.sendMessage(config.formatMessage("You have been timed out for " + seconds + " seconds!"));
        return true;
    }

    private boolean handleUntimeout(CommandSender sender, Player target) {
        timeoutEnds.remove(target.getUniqueId());
        sender.sendMessage(config.formatMessage("Ended the timeout of " + target.getName() + "!"));
        target.sendMessage(config.formatMessage("Your timeout has ended!"));
        return true;
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        // Cancelling the event keeps the player in place, and the message is sent on every attempt
        // to move.
        if (frozen.contains(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage("§cYou are frozen!");
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // The mute is checked first and takes priority, so a muted player who is also timed out
        // sees only the mute message.
        if (muted.contains(player.getUniqueId())) {
            event.setCancelled(true);
            player.sendMessage("§cYou are muted!");
            return;
        }
        Long end = timeoutEnds.get(player.getUniqueId());
        if (end == null) return;
        long left = end - System.currentTimeMillis();
        // An expired timeout is removed on the first chat after it ends, and that message is let
        // through.
        if (left <= 0) {
            timeoutEnds.remove(player.getUniqueId());
            return;
        }
        event.setCancelled(true);
        // Rounded up, so the last part of a second still counts as one.
        player.sendMessage("§cYou are timed out for " + (left + 999) / 1000 + " more seconds.");
    }

    /** Vanished players stay hidden from those who join later. */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        for (UUID id : vanished) {
            Player hidden = Bukkit.getPlayer(id);
            // Offline entries give null and are skipped, and the joiner is never hidden from
            // themselves.
            if (hidden != null && hidden != event.getPlayer()) {
                event.getPlayer().hidePlayer(plugin, hidden);
            }
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> suggestions = new ArrayList<>();
        // Names are filled in only for the first argument, and every online player is offered, the
        // sender included.
        if (args.length == 1) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                suggestions.add(player.getName());
            }
        }
        return suggestions;
    }
}
