// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event implements Cancellable {
    private final Entity damager;
    private final Entity entity;
    /**
     * No setter here; Bukkit's event lets handlers change the damage.
     */
    private final double damage;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
        this.damager = damager;
        this.entity = damagee;
        this.damage = damage;
    }

    public Entity getDamager() { return damager; }
    public Entity getEntity() { return entity; }
    public double getDamage() { return damage; }
}
