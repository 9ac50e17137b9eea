// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, GLASS, OAK_PLANKS,
    DIAMOND_SWORD, SHIELD, COMMAND_BLOCK, BARRIER, ARROW, PAPER,
    CHEST, ENDER_PEARL, REDSTONE_BLOCK, CRAFTING_TABLE, GRAY_CONCRETE
}
