// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.inventory;

public interface InventoryView {
    Inventory getTopInventory();
    String getTitle();
}
