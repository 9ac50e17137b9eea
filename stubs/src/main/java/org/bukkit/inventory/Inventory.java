/* Stand-in for the Bukkit API (stubs/): only the members the plug-in calls. */
package org.bukkit.inventory;

public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
