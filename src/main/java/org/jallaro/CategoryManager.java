package org.jallaro;

// Skeleton: callers compile against it; the issue that names this class fills it.
public class CategoryManager {
    public CategoryManager(Config config) {
    }

    public boolean isCombatTaggingEnabled() {
        return true;
    }

    public boolean isBypassSystemEnabled() {
        return true;
    }

    public boolean isExemptSystemEnabled() {
        return true;
    }

    public boolean isRestrictedAreasEnabled() {
        return true;
    }

    public void toggleCategory(String id) {
    }
}
