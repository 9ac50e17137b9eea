// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.inventory;

public interface Inventory {
    int getSize();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
}
