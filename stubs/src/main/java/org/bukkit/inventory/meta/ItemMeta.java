// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta {
    String getDisplayName();
    void setDisplayName(String name);
    List<String> getLore();
    void setLore(List<String> lore);
    PersistentDataContainer getPersistentDataContainer();
}
