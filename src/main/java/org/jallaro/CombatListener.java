/*
 * Turns three Bukkit events into combat rules. A player-on-player hit tags both players through
 * CombatManager. Quitting while tagged kills the player unless they are exempt. Moving into the
 * restricted area while tagged is cancelled. Tagging and the area rule each check their
 * CategoryManager switch first; the quit rule depends on the exempt switch only through
 * CombatManager.isExempt.
 */
package org.jallaro;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.iCore;

/**
 * Tags players who fight, kills those who log out while tagged and keeps tagged players out of the
 * restricted area.
 */
public class CombatListener implements Listener {
    private final CombatManager combatManager;
    private final Config config;
    private final CategoryManager categoryManager;

    public CombatListener(iCore plugin, CombatManager combatManager, Config config, CategoryManager categoryManager) {
        this.combatManager = combatManager;
        this.config = config;
        this.categoryManager = categoryManager;
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        // A hit already cancelled by another handler tags no one.
        if (event.isCancelled() || !categoryManager.isCombatTaggingEnabled()) return;
        // Only a Player damaging a Player directly counts, and each such hit renews both tags to
        // the full duration.
        if (event.getDamager() instanceof Player attacker && event.getEntity() instanceof Player victim) {
            tag(attacker);
            tag(victim);
        }
    }

    private void tag(Player player) {
        // hasBypass is false whenever the bypass switch is off, so bypass entries then have no
        // effect.
        if (combatManager.hasBypass(player.getUniqueId())) return;
        combatManager.tag(player.getUniqueId());
        player.sendMessage(config.formatMessage(config.getMessage("combat-tagged")));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        if (!combatManager.isInCombat(uuid)) return;
        // The tag is cleared before the exempt check, so an exempt player also leaves untagged.
        combatManager.untag(uuid);
        if (combatManager.isExempt(uuid)) return;
        player.setHealth(0);
        Bukkit.broadcastMessage(config.formatMessage(config.getMessage("combat-logout")
            .replace("%player%", player.getName())));
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // The destination is tested rather than the current position, so a step into the area is
        // refused.
        if (categoryManager.isRestrictedAreasEnabled() && combatManager.isInCombat(player.getUniqueId())
                && combatManager.isInRestrictedArea(event.getTo())) {
            event.setCancelled(true);
            player.sendMessage(config.formatMessage(config.getMessage("restricted-area")));
        }
    }
}
