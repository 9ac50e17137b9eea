// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String name;

    public NamespacedKey(Plugin plugin, String key) {
        this.name = (plugin.getName() + ":" + key).toLowerCase();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamespacedKey key && key.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
