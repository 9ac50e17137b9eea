// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity {
    double getHealth();
    void setHealth(double health);
    @Deprecated
    double getMaxHealth();
    void setWalkSpeed(float value);
    void setFlySpeed(float value);
    void kickPlayer(String message);
    boolean performCommand(String command);
    void hidePlayer(Plugin plugin, Player player);
    void showPlayer(Plugin plugin, Player player);
    boolean canSee(Player player);
}
