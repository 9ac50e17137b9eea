/* Stand-in for the Bukkit API (stubs/): only the members the plug-in calls. */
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
            if (!(value instanceof Map<?, ?> section)) {
                return null;
            }
            value = section.get(part);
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
        if (value == null) {
            section.remove(parts[parts.length - 1]);
        } else {
            section.put(parts[parts.length - 1], value);
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null && !(value instanceof Map) ? value.toString() : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number value ? value.intValue() : def;
    }

    public long getLong(String path, long def) {
        return get(path) instanceof Number value ? value.longValue() : def;
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number value ? value.doubleValue() : def;
    }
}
