package org.talroro;

import java.io.Serializable;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * One saved home. Only the world's name and plain numbers are kept, so the object can be written
 * with ObjectOutputStream and read back after a restart.
 */
public class HomeData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String worldName;
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    public HomeData(String name, Location location) {
        this.name = name;
        this.worldName = location.getWorld().getName();
        this.x = location.getX();
        this.y = location.getY();
        this.z = location.getZ();
        this.yaw = location.getYaw();
        this.pitch = location.getPitch();
    }

    public String getName() {
        return name;
    }

    public String getWorldName() {
        return worldName;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Location toLocation(World world) {
        return new Location(world, x, y, z, yaw, pitch);
    }
}
