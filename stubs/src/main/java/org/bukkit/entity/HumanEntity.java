// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends Entity {
    PlayerInventory getInventory();
    InventoryView openInventory(Inventory inventory);
    InventoryView getOpenInventory();
    GameMode getGameMode();
    void setGameMode(GameMode mode);
    void setFoodLevel(int value);
    void setSaturation(float value);
}
