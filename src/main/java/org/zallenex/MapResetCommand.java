/*
 * Saves a block region as a named map, restores it at once, or schedules a timed restore, and
 * gives tab completion; each action is matched by a long and a short command name. MapManager does
 * all the region storage, restoring and timing, while this class parses arguments, checks the
 * icore.map.* permissions and reports results. Saving needs a player because it reads that
 * player's world, but restore and countdown run from any sender.
 */
package org.zallenex;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jallaro.Config;

public class MapResetCommand implements CommandExecutor, TabCompleter {
    private final MapManager mapManager;
    private final Config config;

    public MapResetCommand(MapManager mapManager, Config config) {
        this.mapManager = mapManager;
        this.config = config;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String cmd = command.getName().toLowerCase();

        if (cmd.equals("resetmapsave") || cmd.equals("rsave")) {
            return handleSaveMap(sender, args);
        } else if (cmd.equals("restmap") || cmd.equals("r") || cmd.equals("rm")) {
            return handleRestoreMap(sender, args);
        } else if (cmd.equals("restmapcountdown") || cmd.equals("rmapcd") || cmd.equals("rcd")) {
            return handleCountdown(sender, args);
        }

        return false;
    }

    private boolean handleSaveMap(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(config.formatMessage("Only players can use this command."));
            return false;
        }

        if (!player.hasPermission("icore.map.save")) {
            player.sendMessage(config.formatMessage("No permission."));
            return false;
        }

        // Expects two corner coordinates followed by the map name, and any extra arguments are
        // ignored.
        if (args.length < 7) {
            player.sendMessage("§cUsage: /rsave <x1> <y1> <z1> <x2> <y2> <z2> <mapname>");
            return false;
        }

        try {
            // Only whole numbers parse: "10.5" or "~" throws NumberFormatException, which is
            // caught below with one message for all six values.
            int x1 = Integer.parseInt(args[0]);
            int y1 = Integer.parseInt(args[1]);
            int z1 = Integer.parseInt(args[2]);
            int x2 = Integer.parseInt(args[3]);
            int y2 = Integer.parseInt(args[4]);
            int z2 = Integer.parseInt(args[5]);
            String mapName = args[6];

            // The region is taken from the sender's current world, since there is no world
            // argument.
            mapManager.saveMap(mapName, player.getWorld(), x1, y1, z1, x2, y2, z2);
            // Reads the map back right after saving so the reply can show its block count.
            MapData mapData = mapManager.getMap(mapName);

            player.sendMessage(config.formatMessage("Map saved successfully!"));
            player.sendMessage("§6Map Name: §f" + mapName);
            player.sendMessage("§6Region: §f(" + x1 + ", " + y1 + ", " + z1 + ") to (" + x2 + ", " + y2 + ", " + z2 + ")");
            player.sendMessage("§6Blocks Saved: §f" + mapData.getBlockCount());

            return true;
        } catch (NumberFormatException e) {
            player.sendMessage("§cInvalid coordinates. Use numbers only.");
            return false;
        }
    }

    private boolean handleRestoreMap(CommandSender sender, String[] args) {
        // There is no player check, so the console can restore maps too.
        if (!sender.hasPermission("icore.map.restore")) {
            sender.sendMessage(config.formatMessage("No permission."));
            return false;
        }

        if (args.length < 1) {
            sender.sendMessage("§cUsage: /r <mapname> or /rm <mapname>");
            return false;
        }

        String mapName = args[0];

        if (!mapManager.mapExists(mapName)) {
            sender.sendMessage("§cMap '" + mapName + "' not found.");
            return false;
        }

        // After the immediate restore, cancelScheduledRestore is called with the same map name.
        mapManager.restoreMap(mapName);
        mapManager.cancelScheduledRestore(mapName);

        sender.sendMessage(config.formatMessage("Map '" + mapName + "' restored successfully!"));
        return true;
    }

    private boolean handleCountdown(CommandSender sender, String[] args) {
        if (!sender.hasPermission("icore.map.countdown")) {
            sender.sendMessage(config.formatMessage("No permission."));
            return false;
        }

        if (args.length < 2) {
            sender.sendMessage("§cUsage: /rcd <countdown> <mapname>");
            sender.sendMessage("§6Countdown Format: <number><unit>");
            sender.sendMessage("§6Units: s(econds), m(inutes), h(ours), d(ays), w(eeks), y(ears)");
            sender.sendMessage("§6Examples: /rcd 5m mymap, /rcd 1h mymap, /rcd 3d mymap");
            return false;
        }

        // The argument order is countdown first and map name second, the reverse of /rsave where
        // the name comes last.
        String countdownStr = args[0];
        String mapName = args[1];

        if (!mapManager.mapExists(mapName)) {
            sender.sendMessage("§cMap '" + mapName + "' not found.");
            return false;
        }

        // parseCountdown acts as the validator, with null meaning invalid, and its result is the
        // readable text used in the reply. The actual delay comes from a separate
        // parseCountdownToMillis call on the same string, such as "5m".
        String formatted = mapManager.parseCountdown(countdownStr);
        if (formatted == null) {
            sender.sendMessage("§cInvalid countdown format. Use format like: 5m, 1h, 3d, 2w");
            return false;
        }

        long delayMillis = mapManager.parseCountdownToMillis(countdownStr);
        mapManager.scheduleRestore(mapName, delayMillis);

        sender.sendMessage(config.formatMessage("Map '" + mapName + "' will be restored in " + formatted));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> suggestions = new ArrayList<>();
        String cmd = command.getName().toLowerCase();

        if (cmd.equals("resetmapsave") || cmd.equals("rsave")) {
            // For /rsave, suggestions appear only at the seventh argument, the map name, and list
            // existing maps; the coordinate positions get nothing.
            if (args.length == 7) {
                return getMapNames();
            }
        } else if (cmd.equals("restmap") || cmd.equals("r") || cmd.equals("rm")) {
            if (args.length == 1) {
                return getMapNames();
            }
        } else if (cmd.equals("restmapcountdown") || cmd.equals("rmapcd") || cmd.equals("rcd")) {
            if (args.length == 1) {
                // Fixed sample durations for the first argument, in the number-plus-unit form that
                // handleCountdown expects.
                suggestions.add("5s");
                suggestions.add("30s");
                suggestions.add("1m");
                suggestions.add("5m");
                suggestions.add("1h");
                suggestions.add("3h");
                suggestions.add("1d");
                suggestions.add("7d");
            } else if (args.length == 2) {
                return getMapNames();
            }
        }

        // Any other position or command name gets this list, which is empty unless the countdown
        // branch filled it.
        return suggestions;
    }

    private List<String> getMapNames() {
        return mapManager.getMapNames();
    }
}
