/* Stand-in server (stubs/): an item's display name, lore and tagged data. */
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class StandInItemMeta implements ItemMeta, PersistentDataContainer {
    private String displayName;
    private List<String> lore;
    private final Map<NamespacedKey, Object> data = new HashMap<>();

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return this;
    }

    @Override
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        data.put(key, value);
    }

    @Override
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object value = data.get(key);
        return type.getComplexType().isInstance(value) ? type.getComplexType().cast(value) : null;
    }

    @Override
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return get(key, type) != null;
    }
}
