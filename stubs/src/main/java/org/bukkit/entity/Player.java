/* Stand-in for the Bukkit API (stubs/): only the members the plug-in calls. */
package org.bukkit.entity;

import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity {
    double getHealth();

    void setHealth(double health);

    @Deprecated
    double getMaxHealth();

    float getWalkSpeed();

    void setWalkSpeed(float value);

    float getFlySpeed();

    void setFlySpeed(float value);

    void kickPlayer(String message);

    boolean performCommand(String command);

    void chat(String message);

    void hidePlayer(Plugin plugin, Player player);

    void showPlayer(Plugin plugin, Player player);

    boolean canSee(Player player);

    boolean isOnline();
}
