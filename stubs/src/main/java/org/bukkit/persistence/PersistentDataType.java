// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    PersistentDataType<String, String> STRING = () -> String.class;

    Class<C> getComplexType();
}
