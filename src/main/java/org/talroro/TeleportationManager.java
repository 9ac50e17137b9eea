package org.talroro;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.iCore;

public class TeleportationManager {

    private final iCore plugin;
    /**
     * A target holds at most one pending request, so a newer requester replaces the earlier one
     * for that target.
     */
    private final Map<UUID, UUID> tpRequests = new HashMap<>(); // Map: target -> requester
    private final Map<UUID, Location> lastLocations = new HashMap<>(); // Last stored location per player
    private final Map<UUID, Integer> requestTimers = new HashMap<>(); // Track scheduler task IDs

    public TeleportationManager(iCore plugin) {
        this.plugin = plugin;
    }

    /**
     * The old expiry task is cancelled after the new requester is stored, and a fresh 600-tick
     * timer is started. The window restarts on every new request.
     */
    public void requestTeleport(UUID requester, UUID target) {
        tpRequests.put(target, requester);
        
        // Cancel existing timer if there is one
        cancelRequestTimer(target);
        
        // Store task ID so we can cancel it later
        int taskId = plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
            // Expiry clears the entry only if the same requester is still stored for this target.
            if (tpRequests.get(target) == requester) {
                tpRequests.remove(target);
                requestTimers.remove(target); // Clean up
            }
        }, 600L); // 30 seconds = 30 * 20 ticks
        
        requestTimers.put(target, taskId); // Store the task ID
    }

    public UUID getLatestRequest(UUID player) {
        return tpRequests.get(player);
    }

    public boolean hasRequest(UUID player) {
        return tpRequests.containsKey(player);
    }

    public void acceptRequest(UUID player) {
        tpRequests.remove(player);
        cancelRequestTimer(player); // Cancel timer when accepted
    }

    public void denyRequest(UUID player) {
        tpRequests.remove(player);
        cancelRequestTimer(player); // Cancel timer when denied
    }

    public void setLastLocation(UUID uuid, Location location) {
        // A copy is stored so that later changes to the caller's Location don't move the saved
        // point.
        lastLocations.put(uuid, location.clone());
    }

    /**
     * Reading removes the stored location, so a second call returns null until it is set again.
     */
    public Location getLastLocation(UUID uuid) {
        return lastLocations.remove(uuid);
    }
    
    // Helper method to cancel a request timer
    private void cancelRequestTimer(UUID uuid) {
        Integer taskId = requestTimers.remove(uuid);
        if (taskId != null) {
            plugin.getServer().getScheduler().cancelTask(taskId);
        }
    }
}
