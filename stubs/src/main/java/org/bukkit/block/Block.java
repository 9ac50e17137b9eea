// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();
    void setType(Material type);
}
