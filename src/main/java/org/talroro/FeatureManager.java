/*
 * Holds four on/off switches for the home, teleport, management and utility features. They are
 * read from the "features.*" keys of the shared config when the object is built and written back
 * after every toggle, and a missing key counts as enabled. Other classes poll the is…Enabled
 * getters at the moment of use, so a toggle takes effect on the next check without rebuilding
 * anything.
 */
package org.talroro;

import org.bukkit.configuration.file.FileConfiguration;
import org.jallaro.Config;
import org.iCore;

public class FeatureManager {
    private final iCore plugin;
    private final Config config;
    private boolean homeEnabled = true;
    private boolean teleportEnabled = true;
    private boolean managementEnabled = true;
    private boolean utilityEnabled = true;

    public FeatureManager(iCore plugin, Config config) {
        this.plugin = plugin;
        this.config = config;
        loadSettings();
    }

    /**
     * Runs only from the constructor, and later reads use the cached fields rather than the config
     * file.
     */
    private void loadSettings() {
        FileConfiguration cfg = config.getConfig();
        homeEnabled = cfg.getBoolean("features.home", true);
        teleportEnabled = cfg.getBoolean("features.teleport", true);
        managementEnabled = cfg.getBoolean("features.management", true);
        utilityEnabled = cfg.getBoolean("features.utility", true);
    }

    /**
     * Matching ignores case, so "HOME" flips the home switch. A name outside the four cases
     * changes nothing but still rewrites all four keys and saves. A null name throws from
     * toLowerCase.
     */
    public void toggleFeature(String feature) {
        switch (feature.toLowerCase()) {
            case "home" -> homeEnabled = !homeEnabled;
            case "teleport" -> teleportEnabled = !teleportEnabled;
            case "management" -> managementEnabled = !managementEnabled;
            case "utility" -> utilityEnabled = !utilityEnabled;
        }
        saveSettings();
    }

    private void saveSettings() {
        FileConfiguration cfg = config.getConfig();
        cfg.set("features.home", homeEnabled);
        cfg.set("features.teleport", teleportEnabled);
        cfg.set("features.management", managementEnabled);
        cfg.set("features.utility", utilityEnabled);
        config.saveConfig();
    }

    public boolean isHomeEnabled() {
        return homeEnabled;
    }

    public boolean isTeleportEnabled() {
        return teleportEnabled;
    }

    public boolean isManagementEnabled() {
        return managementEnabled;
    }

    public boolean isUtilityEnabled() {
        return utilityEnabled;
    }

    /**
     * Builds four lines, one per feature, with the value colored by its § code: green for enabled
     * and red for disabled.
     */
    public String getStatus() {
        return "§6Home: " + (homeEnabled ? "§aEnabled" : "§cDisabled") +
               "\n§6Teleport: " + (teleportEnabled ? "§aEnabled" : "§cDisabled") +
               "\n§6Management: " + (managementEnabled ? "§aEnabled" : "§cDisabled") +
               "\n§6Utility: " + (utilityEnabled ? "§aEnabled" : "§cDisabled");
    }
}
