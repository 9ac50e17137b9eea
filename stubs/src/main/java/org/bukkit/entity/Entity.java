// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    Location getLocation();
    boolean teleport(Location location);
    World getWorld();
    UUID getUniqueId();
    void setInvulnerable(boolean flag);
    boolean isInvulnerable();
}
