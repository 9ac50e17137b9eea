// Stand-in server (stubs/): an item's display name, lore and tagged data.
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class StandInItemMeta implements ItemMeta, PersistentDataContainer {
    private final Map<NamespacedKey, Object> data = new HashMap<>();
    private String displayName;
    /**
     * No lore gives an empty list here; Bukkit's getLore gives null.
     */
    private List<String> lore = List.of();

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public List<String> getLore() { return lore; }
    public void setLore(List<String> lore) { this.lore = lore; }
    public PersistentDataContainer getPersistentDataContainer() { return this; }
    /**
     * Null values are stored; Bukkit rejects them.
     */
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { data.put(key, value); }

    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object value = data.get(key);
        return type.getComplexType().isInstance(value) ? type.getComplexType().cast(value) : null;
    }
}
