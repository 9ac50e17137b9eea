// Stand-in server (stubs/): a titled inventory, which is also the view it is opened in.
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory, InventoryView {
    private final ItemStack[] items;
    private final String title;

    public StandInInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return items.length; }
    public ItemStack getItem(int index) { return items[index]; }
    public void setItem(int index, ItemStack item) { items[index] = item; }
    /**
     * Its own view here; a Bukkit view pairs a top and a bottom inventory.
     */
    public Inventory getTopInventory() { return this; }
    public String getTitle() { return title; }
}
