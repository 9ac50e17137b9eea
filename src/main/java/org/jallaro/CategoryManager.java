package org.jallaro;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the four combat switches, kept under "categories.*" in the config. Every toggle writes all
 * four back to the file.
 */
public class CategoryManager {
    private static final String[] IDS = {"combat-tagging", "bypass-system", "exempt-system", "restricted-areas"};
    private final Config config;
    private final Map<String, Boolean> enabled = new HashMap<>();

    public CategoryManager(Config config) {
        this.config = config;
        reload();
    }

    /** Reads the switches from the config; a missing key counts as enabled. */
    public void reload() {
        for (String id : IDS) {
            enabled.put(id, config.getConfig().getBoolean("categories." + id, true));
        }
    }

    public void toggleCategory(String id) {
        enabled.computeIfPresent(id, (key, on) -> !on);
        for (String key : IDS) {
            config.getConfig().set("categories." + key, enabled.get(key));
        }
        config.saveConfig();
    }

    public boolean isCombatTaggingEnabled() {
        return enabled.get("combat-tagging");
    }

    public boolean isBypassSystemEnabled() {
        return enabled.get("bypass-system");
    }

    public boolean isExemptSystemEnabled() {
        return enabled.get("exempt-system");
    }

    public boolean isRestrictedAreasEnabled() {
        return enabled.get("restricted-areas");
    }
}
