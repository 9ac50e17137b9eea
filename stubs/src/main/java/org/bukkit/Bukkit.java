// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() { return server; }
    /** The stand-in server sets itself anew at each start. */
    public static void setServer(Server newServer) { server = newServer; }
    public static Player getPlayer(String name) { return server.getPlayer(name); }
    public static Player getPlayer(UUID id) { return server.getPlayer(id); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static World getWorld(String name) { return server.getWorld(name); }
    public static int broadcastMessage(String message) { return server.broadcastMessage(message); }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return server.createInventory(owner, size, title);
    }
}
