package org.jallaro;

import org.bukkit.event.Listener;
import org.iCore;

// Skeleton: callers compile against it; the issue that names this class fills it.
public class CombatListener implements Listener {
    public CombatListener(iCore plugin, CombatManager combatManager, Config config, CategoryManager categoryManager) {
    }
}
