/*
 * Handles the player teleport commands, routed by command name after checkSender gates each one.
 * Requests go through TeleportationManager. hereRequests records which pending requests ask the
 * target to move rather than the requester. Each move made through the teleport helper first
 * stores the moved player's location, which /back later reads from the manager.
 */
package org.talroro;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jallaro.Config;

/**
 * Teleport commands. Every command needs a player sender, the teleport feature switched on and
 * icore.teleport.<command>. Requests and last locations live in TeleportationManager.
 */
public class TeleportationCommand implements CommandExecutor, TabCompleter {
    private final TeleportationManager manager;
    private final Config config;
    private final FeatureManager featureManager;
    // Targets whose pending request came from /tpahere; each new request rewrites the entry.
    private final Set<UUID> hereRequests = new HashSet<>();

    public TeleportationCommand(TeleportationManager manager, Config config, FeatureManager featureManager) {
        this.manager = manager;
        this.config = config;
        this.featureManager = featureManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String cmd = command.getName().toLowerCase();
        // checkSender has already told the sender the reason when it returns null.
        Player player = checkSender(sender, cmd);
        if (player == null) {
            return false;
        }

        return switch (cmd) {
            // Both request kinds share one handler, and cmd decides the direction and the usage
            // text.
            case "tpa", "tpahere" -> handleRequest(player, args, cmd);
            case "tpaccept" -> handleAccept(player);
            case "tpdeny" -> handleDeny(player);
            case "tp", "tphere" -> handleTp(player, args, cmd);
            case "tpall" -> handleTpAll(player);
            case "back" -> handleBack(player);
            default -> false;
        };
    }

    private Player checkSender(CommandSender sender, String cmd) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return null;
        }

        if (!featureManager.isTeleportEnabled()) {
            player.sendMessage("§cThe teleport system is currently disabled.");
            return null;
        }

        // The node is icore.teleport. plus the command name, for example icore.teleport.tpahere.
        if (!player.hasPermission("icore.teleport." + cmd)) {
            player.sendMessage("§cNo permission.");
            return null;
        }
        return player;
    }

    private Player findTarget(Player player, String[] args, String cmd) {
        // The usage line names the command that was used, for example "/tpahere <player>".
        if (args.length < 1) {
            player.sendMessage("§cUsage: /" + cmd + " <player>");
            return null;
        }

        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            player.sendMessage("§cPlayer not found.");
        }
        return target;
    }

    private boolean handleRequest(Player player, String[] args, String cmd) {
        Player target = findTarget(player, args, cmd);
        if (target == null) {
            return false;
        }

        if (target == player) {
            player.sendMessage("§cYou can't send a request to yourself.");
            return false;
        }

        boolean here = cmd.equals("tpahere");
        // The request goes to the manager, and the flag below is then set or cleared so that it
        // matches this newest request to the target.
        manager.requestTeleport(player.getUniqueId(), target.getUniqueId());
        if (here) {
            hereRequests.add(target.getUniqueId());
        } else {
            hereRequests.remove(target.getUniqueId());
        }

        player.sendMessage(config.formatMessage("Teleport request sent to " + target.getName() + "."));
        target.sendMessage(config.formatMessage(player.getName()
                + (here ? " asks you to teleport to them." : " asks to teleport to you.")));
        target.sendMessage(config.formatMessage("Type /tpaccept to accept or /tpdeny to deny (30 seconds)."));
        return true;
    }

    /** The online requester of the sender's pending request, or null after telling the sender. */
    private Player findRequester(Player player) {
        // The manager's newest request to this player, or null when none is pending.
        UUID requesterId = manager.getLatestRequest(player.getUniqueId());
        if (requesterId == null) {
            player.sendMessage("§cYou have no pending teleport request.");
            return null;
        }

        Player requester = Bukkit.getPlayer(requesterId);
        // An offline requester leaves the manager's request untouched, because nothing here
        // accepts or denies it.
        if (requester == null) {
            player.sendMessage("§cThe player who sent the request is no longer online.");
        }
        return requester;
    }

    private boolean handleAccept(Player player) {
        Player requester = findRequester(player);
        if (requester == null) {
            return false;
        }

        // The request is accepted in the manager before the move. remove then reads and clears the
        // flag in one step.
        manager.acceptRequest(player.getUniqueId());
        // A /tpahere request moves the accepting player to the requester; a /tpa request moves the
        // requester to them.
        if (hereRequests.remove(player.getUniqueId())) {
            teleport(player, requester);
        } else {
            teleport(requester, player);
        }
        player.sendMessage(config.formatMessage("Accepted the request from " + requester.getName() + "."));
        requester.sendMessage(config.formatMessage(player.getName() + " accepted your teleport request."));
        return true;
    }

    private boolean handleDeny(Player player) {
        Player requester = findRequester(player);
        if (requester == null) {
            return false;
        }

        manager.denyRequest(player.getUniqueId());
        // Clears the flag so no /tpahere marker stays behind for this player.
        hereRequests.remove(player.getUniqueId());
        player.sendMessage(config.formatMessage("Denied the request from " + requester.getName() + "."));
        requester.sendMessage(config.formatMessage(player.getName() + " denied your teleport request."));
        return true;
    }

    private boolean handleTp(Player player, String[] args, String cmd) {
        Player target = findTarget(player, args, cmd);
        if (target == null) {
            return false;
        }

        // /tphere pulls the target to the sender and tells both of them; /tp moves the sender and
        // tells only the sender.
        if (cmd.equals("tphere")) {
            teleport(target, player);
            player.sendMessage(config.formatMessage("Teleported " + target.getName() + " to you."));
            target.sendMessage(config.formatMessage("You were teleported to " + player.getName() + "."));
        } else {
            teleport(player, target);
            player.sendMessage(config.formatMessage("Teleported to " + target.getName() + "."));
        }
        return true;
    }

    private boolean handleTpAll(Player player) {
        int count = 0;
        // Each moved player gets a /back location stored through teleport, and count leaves out
        // the sender.
        for (Player other : Bukkit.getOnlinePlayers()) {
            if (other != player) {
                teleport(other, player);
                other.sendMessage(config.formatMessage("You were teleported to " + player.getName() + "."));
                count++;
            }
        }
        player.sendMessage(config.formatMessage("Teleported " + count + " players to you."));
        return true;
    }

    private boolean handleBack(Player player) {
        Location last = manager.getLastLocation(player.getUniqueId());
        if (last == null) {
            player.sendMessage("§cNo previous location to go back to.");
            return false;
        }

        // Calls player.teleport directly rather than the helper, so going back stores no new last
        // location here.
        player.teleport(last);
        player.sendMessage(config.formatMessage("Teleported back."));
        return true;
    }

    // Stores where the moved player stood, for /back.
    private void teleport(Player moved, Player to) {
        // The location is saved before the move, because after it getLocation would return the
        // destination.
        manager.setLastLocation(moved.getUniqueId(), moved.getLocation());
        moved.teleport(to.getLocation());
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> names = new ArrayList<>();
        // Names are offered for the first argument of every command here, including those that
        // take no player.
        if (args.length == 1) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                names.add(player.getName());
            }
        }
        return names;
    }
}
