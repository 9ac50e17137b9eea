/* Stand-in for the Bukkit API (stubs/): only the members the plug-in calls. */
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    PersistentDataType<String, String> STRING = () -> String.class;

    Class<C> getComplexType();
}
