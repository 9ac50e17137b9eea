// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Values kept in nested maps and reached by dotted paths, as in Bukkit's memory sections. */
public abstract class FileConfiguration {
    protected Map<String, Object> map = new LinkedHashMap<>();

    public abstract void save(File file) throws IOException;

    public Object get(String path) {
        Object value = map;
        for (String part : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(part) : null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = map;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            if (!(section.get(parts[i]) instanceof Map)) {
                section.put(parts[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(parts[i]);
        }
        // A null value is stored under the key here, whereas Bukkit's set removes the key.
        section.put(parts[parts.length - 1], value);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null && !(value instanceof Map) ? value.toString() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number value ? value.intValue() : def;
    }
}
