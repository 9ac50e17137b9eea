/*
 * Keeps all per-player combat state in memory: tag end times in epoch milliseconds, the bypass and
 * exempt sets, and one box-shaped restricted area. Whether a player is in combat is worked out
 * from the clock on each query rather than stored as a flag. A repeating scheduler task shows the
 * countdown and removes expired entries.
 */
package org.jallaro;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;
import org.iCore;

/**
 * Combat tags (each ends at a wall-clock time), the bypass and exempt lists, the restricted area
 * and the once-a-second countdown display.
 */
public class CombatManager {
    private final iCore plugin;
    private final Config config;
    private final CategoryManager categoryManager;
    /**
     * An entry can outlive its tag; isInCombat ignores it once the time has passed, and
     * showCountdown later removes it.
     */
    private final Map<UUID, Long> combatEnds = new HashMap<>();
    private final Set<UUID> bypass = new HashSet<>();
    private final Set<UUID> exempt = new HashSet<>();
    private Location corner1;
    private Location corner2;
    private BukkitTask countdownTask;

    public CombatManager(iCore plugin, Config config, CategoryManager categoryManager) {
        this.plugin = plugin;
        this.config = config;
        this.categoryManager = categoryManager;
    }

    public void setRestrictedArea(Location corner1, Location corner2) {
        this.corner1 = corner1;
        this.corner2 = corner2;
    }

    public boolean isInRestrictedArea(Location loc) {
        // A null first corner means no area was set; setRestrictedArea always sets both corners
        // together.
        return corner1 != null && loc.getWorld().equals(corner1.getWorld())
            && between(loc.getX(), corner1.getX(), corner2.getX())
            && between(loc.getY(), corner1.getY(), corner2.getY())
            && between(loc.getZ(), corner1.getZ(), corner2.getZ());
    }

    private static boolean between(double value, double a, double b) {
        // Min and max make corner order irrelevant, so corners at x 10 and x 0 still contain x 5.
        // Both bounds are inclusive.
        return value >= Math.min(a, b) && value <= Math.max(a, b);
    }

    // Each toggle adds the player if absent, else removes them; true means added.
    public boolean toggleBypass(UUID uuid) {
        // If add returns false the player was already present, so remove returns true and the
        // result is false.
        return bypass.add(uuid) || !bypass.remove(uuid);
    }

    public boolean toggleExempt(UUID uuid) {
        return exempt.add(uuid) || !exempt.remove(uuid);
    }

    // Bypass and exempt count only while their switch is on.
    public boolean hasBypass(UUID uuid) {
        return categoryManager.isBypassSystemEnabled() && bypass.contains(uuid);
    }

    public boolean isExempt(UUID uuid) {
        return categoryManager.isExemptSystemEnabled() && exempt.contains(uuid);
    }

    /** Starts or renews the tag for the configured number of seconds. */
    public void tag(UUID uuid) {
        // Overwrites any earlier end time, so a renewal restarts the full duration. With the
        // default of 15, the end is now plus 15000 ms.
        combatEnds.put(uuid, System.currentTimeMillis() + config.getConfig().getInt("combat-tag-duration", 15) * 1000L);
    }

    public void untag(UUID uuid) {
        combatEnds.remove(uuid);
    }

    public boolean toggleCombat(UUID uuid) {
        if (isInCombat(uuid)) {
            untag(uuid);
            return false;
        }
        tag(uuid);
        return true;
    }

    public boolean isInCombat(UUID uuid) {
        return getRemainingSeconds(uuid) > 0;
    }

    /** Whole seconds left, rounded up; 0 when not tagged. */
    public long getRemainingSeconds(UUID uuid) {
        // Adding 999 rounds up, so 1500 ms left gives 2499 / 1000 = 2. A missing entry uses an end
        // of 0, which gives a quotient of zero or less, clamped to 0.
        return Math.max(0, (combatEnds.getOrDefault(uuid, 0L) - System.currentTimeMillis() + 999) / 1000);
    }

    public void startCountdownDisplay() {
        // The first run is after 20 ticks, and it then repeats every 20 ticks, about one second
        // each at the usual tick rate.
        countdownTask = plugin.getServer().getScheduler().runTaskTimer(plugin, this::showCountdown, 20L, 20L);
    }

    public void stopCountdownDisplay() {
        // The task is cancelled, but the field keeps pointing to it until the next start replaces
        // it.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    private void showCountdown() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            if (isInCombat(uuid)) {
                player.sendMessage(config.formatMessage(config.getMessage("combat-countdown")
                    .replace("%seconds%", String.valueOf(getRemainingSeconds(uuid)))));
            } else if (combatEnds.remove(uuid) != null) {
                player.sendMessage(config.formatMessage(config.getMessage("combat-ended")));
            }
        }
    }
}
