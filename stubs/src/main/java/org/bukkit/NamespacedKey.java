/* Stand-in for the Bukkit API (stubs/): only the members the plug-in calls. */
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        this.namespace = plugin.getName().toLowerCase();
        this.key = key.toLowerCase();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
