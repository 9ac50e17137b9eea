/*
 * Keeps named block snapshots in a sorted in-memory map, each backed by its own serialized file,
 * and loads them all at construction. It also turns short countdown texts such as "5m" into
 * readable text and into milliseconds. It schedules at most one pending restore per map name.
 */
package org.zallenex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.World;
import org.bukkit.scheduler.BukkitTask;
import org.iCore;

/**
 * Saved maps by name, each in one serialized file "<name>.map" under "maps", all read at
 * construction.
 */
public class MapManager {
    /**
     * The letter at each index selects the same index in UNIT_NAMES and UNIT_MILLIS, so the three
     * must stay in the same order. A year counts as 365 days.
     */
    private static final String UNITS = "smhdwy";
    private static final String[] UNIT_NAMES = {"second", "minute", "hour", "day", "week", "year"};
    private static final long[] UNIT_MILLIS = {1000L, 60_000L, 3_600_000L, 86_400_000L, 604_800_000L, 31_536_000_000L};

    private final iCore plugin;
    /**
     * A TreeMap, so getMapNames returns the names in sorted order.
     */
    private final Map<String, MapData> maps = new TreeMap<>();
    private final Map<String, BukkitTask> scheduled = new HashMap<>();
    private final File dataFolder;

    public MapManager(iCore plugin) {
        this.plugin = plugin;
        this.dataFolder = new File(plugin.getDataFolder(), "maps");
        dataFolder.mkdirs();
        // listFiles returns null if the folder could not be read, hence the check.
        File[] files = dataFolder.listFiles((dir, name) -> name.endsWith(".map"));
        if (files != null) {
            for (File file : files) {
                try (ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                    // Drops the four characters of ".map", so "spawn.map" becomes "spawn".
                    String name = file.getName().substring(0, file.getName().length() - 4);
                    maps.put(name, (MapData) ois.readObject());
                } catch (IOException | ClassNotFoundException e) {
                    plugin.getLogger().severe("Failed to load map from " + file.getName() + ": " + e.getMessage());
                }
            }
        }
    }

    public void saveMap(String name, World world, int x1, int y1, int z1, int x2, int y2, int z2) {
        MapData data = new MapData(world, x1, y1, z1, x2, y2, z2);
        // The map is stored in memory before the write, so it stays usable for now even if saving
        // fails. A name already in use is overwritten, both in memory and on disk.
        maps.put(name, data);
        File file = new File(dataFolder, name + ".map");
        try (ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            oos.writeObject(data);
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save map " + name + ": " + e.getMessage());
        }
    }

    public MapData getMap(String name) {
        return maps.get(name);
    }

    public boolean mapExists(String name) {
        return maps.containsKey(name);
    }

    public List<String> getMapNames() {
        return new ArrayList<>(maps.keySet());
    }

    public void restoreMap(String name) {
        maps.get(name).restore();
    }

    /** "5m" gives "5 minutes", "1h" "1 hour"; anything else null. */
    public String parseCountdown(String text) {
        // Needs one to six digits followed by exactly one unit letter, so "5m" passes while "5 m"
        // and "1.5h" do not.
        if (!text.matches("\\d{1,6}[" + UNITS + "]")) {
            return null;
        }
        long amount = Long.parseLong(text.substring(0, text.length() - 1));
        // Only an amount of exactly 1 drops the plural, so "1h" gives "1 hour".
        return amount + " " + UNIT_NAMES[unit(text)] + (amount == 1 ? "" : "s");
    }

    public long parseCountdownToMillis(String text) {
        // Expects text that parseCountdown accepts. "5m" gives 5 × 60000 = 300000, and the largest
        // accepted input, 999999y, still fits in a long.
        return Long.parseLong(text.substring(0, text.length() - 1)) * UNIT_MILLIS[unit(text)];
    }

    private int unit(String text) {
        return UNITS.indexOf(text.charAt(text.length() - 1));
    }

    /** Replaces a pending restore of the map; 20 ticks a second. */
    public void scheduleRestore(String name, long delayMillis) {
        // Cancelling first keeps at most one pending restore per name.
        cancelScheduledRestore(name);
        // Milliseconds become ticks by dividing by 50 and truncating, so 300000 ms is 6000 ticks
        // and 1020 ms is 20.
        scheduled.put(name, plugin.getServer().getScheduler().runTaskLater(plugin, () -> restoreMap(name), delayMillis / 50));
    }

    public void cancelScheduledRestore(String name) {
        BukkitTask task = scheduled.remove(name);
        if (task != null) {
            task.cancel();
        }
    }
}
