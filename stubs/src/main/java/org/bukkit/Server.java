// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Player getPlayer(String name);
    Player getPlayer(UUID id);
    Collection<? extends Player> getOnlinePlayers();
    World getWorld(String name);
    Inventory createInventory(InventoryHolder owner, int size, String title);
    int broadcastMessage(String message);
    PluginCommand getPluginCommand(String name);
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
}
