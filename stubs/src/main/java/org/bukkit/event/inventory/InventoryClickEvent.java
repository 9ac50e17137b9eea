// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final HumanEntity whoClicked;
    private final int slot;

    public InventoryClickEvent(InventoryView view, HumanEntity whoClicked, int slot) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.slot = slot;
    }

    public InventoryView getView() { return view; }
    public HumanEntity getWhoClicked() { return whoClicked; }

    /** The item in the clicked slot of the top inventory, or null. */
    public ItemStack getCurrentItem() {
        return slot >= 0 && slot < view.getTopInventory().getSize() ? view.getTopInventory().getItem(slot) : null;
    }
}
