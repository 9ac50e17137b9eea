package org.jallaro;

import java.util.UUID;

import org.bukkit.Location;
import org.iCore;

// Skeleton: callers compile against it; the issue that names this class fills it.
public class CombatManager {
    public CombatManager(iCore plugin, Config config, CategoryManager categoryManager) {
    }

    public void setRestrictedArea(Location corner1, Location corner2) {
    }

    public boolean toggleBypass(UUID uuid) {
        return false;
    }

    public boolean toggleExempt(UUID uuid) {
        return false;
    }

    public boolean hasBypass(UUID uuid) {
        return false;
    }

    public boolean toggleCombat(UUID uuid) {
        return false;
    }

    public boolean isInCombat(UUID uuid) {
        return false;
    }

    public long getRemainingSeconds(UUID uuid) {
        return 0;
    }

    public void startCountdownDisplay() {
    }

    public void stopCountdownDisplay() {
    }
}
