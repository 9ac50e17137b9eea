/*
 * Keeps every player's homes in memory as a map from player UUID to a second map from lower-cased
 * home name to HomeData, loaded from the "homes" folder in the plugin's data folder during
 * construction. setHome and a deleteHome that finds the player each rewrite that player's whole
 * file using Java object serialization, so disk follows memory one call at a time. Reads never
 * touch disk.
 */
package org.talroro;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.iCore;

public class HomeManager {
    private final iCore plugin;
    /**
     * A player's inner map exists only after their first setHome or after a file was loaded, and
     * the getters treat a missing inner map as no homes.
     */
    private final Map<UUID, Map<String, HomeData>> playerHomes;
    private final File dataFolder;

    public HomeManager(iCore plugin) {
        this.plugin = plugin;
        this.playerHomes = new HashMap<>();
        this.dataFolder = new File(plugin.getDataFolder(), "homes");
        if (!dataFolder.exists()) {
            dataFolder.mkdirs();
        }
        loadAllHomes();
    }

    public void setHome(UUID uuid, String name, Location location) {
        HomeData home = new HomeData(name, location);
        // Homes are keyed by their lower-cased name, so lookups ignore case
        playerHomes.computeIfAbsent(uuid, k -> new HashMap<>()).put(name.toLowerCase(), home);
        // The file is written synchronously on each set, in the calling thread.
        persistPlayerHomes(uuid);
    }

    public HomeData getHome(UUID uuid, String name) {
        Map<String, HomeData> homes = playerHomes.get(uuid);
        // The name is lower-cased to match the key written by setHome.
        return homes != null ? homes.get(name.toLowerCase()) : null;
    }

    public void deleteHome(UUID uuid, String name) {
        Map<String, HomeData> homes = playerHomes.get(uuid);
        if (homes != null) {
            homes.remove(name.toLowerCase());
            // The file is written only when the player already had a map; if the last home was
            // removed, an empty map is written.
            persistPlayerHomes(uuid);
        }
    }

    public Collection<HomeData> getHomes(UUID uuid) {
        Map<String, HomeData> homes = playerHomes.get(uuid);
        // Returns a fresh list, so callers can loop while homes change; its order follows the
        // HashMap and is not fixed.
        return homes != null ? new ArrayList<>(homes.values()) : new ArrayList<>();
    }

    public boolean homeExists(UUID uuid, String name) {
        Map<String, HomeData> homes = playerHomes.get(uuid);
        return homes != null && homes.containsKey(name.toLowerCase());
    }

    private void persistPlayerHomes(UUID uuid) {
        // Opening the output stream truncates the old file, so it holds only the latest snapshot.
        // On IOException the in-memory change stays and only a log line records the failure.
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(dataFolder, uuid.toString() + ".homes")))) {
            Map<String, HomeData> homes = playerHomes.get(uuid);
            oos.writeObject(homes != null ? homes : new HashMap<>());
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save homes for " + uuid + ": " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private void loadAllHomes() {
        // If the folder cannot be listed, listFiles returns null, which the check below treats as
        // no files.
        File[] files = dataFolder.listFiles((dir, name) -> name.endsWith(".homes"));
        if (files != null) {
            for (File file : files) {
                try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
                    Map<String, HomeData> homes = (Map<String, HomeData>) ois.readObject();
                    // Each file is named "<player uuid>.homes"
                    UUID uuid = UUID.fromString(file.getName().replace(".homes", ""));
                    playerHomes.put(uuid, homes);
                } catch (IOException | ClassNotFoundException e) {
                    // A file that fails to read is logged and skipped, and the remaining files
                    // still load.
                    plugin.getLogger().severe("Failed to load homes from " + file.getName() + ": " + e.getMessage());
                }
            }
        }
    }
}
