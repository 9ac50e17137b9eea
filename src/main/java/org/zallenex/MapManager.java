package org.zallenex;

import java.util.List;

import org.bukkit.World;
import org.iCore;

// Skeleton: callers compile against it; the issue that names this class fills it.
public class MapManager {
    public MapManager(iCore plugin) {
    }

    public void saveMap(String name, World world, int x1, int y1, int z1, int x2, int y2, int z2) {
    }

    public MapData getMap(String name) {
        return null;
    }

    public boolean mapExists(String name) {
        return false;
    }

    public List<String> getMapNames() {
        return List.of();
    }

    public void restoreMap(String name) {
    }

    public String parseCountdown(String text) {
        return null;
    }

    public long parseCountdownToMillis(String text) {
        return 0;
    }

    public void scheduleRestore(String name, long delayMillis) {
    }

    public void cancelScheduledRestore(String name) {
    }
}
