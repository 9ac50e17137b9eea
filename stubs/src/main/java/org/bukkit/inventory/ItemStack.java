/* Stand-in for the Bukkit API (stubs/): only the members the plug-in calls. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

public class ItemStack {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /** Air has no meta; any other item gets an empty one on first call. */
    public ItemMeta getItemMeta() {
        if (meta == null && type != Material.AIR) {
            meta = new StandInItemMeta();
        }
        return meta;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta;
        return true;
    }
}
