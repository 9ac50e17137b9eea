// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() { return type; }

    /**
     * Returns the kept meta itself, where Bukkit returns a copy.
     */
    public ItemMeta getItemMeta() {
        if (meta == null) {
            meta = new StandInItemMeta();
        }
        return meta;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta;
        return true;
    }
}
