/* Stand-in for the Bukkit API (stubs/): only the members the plug-in calls. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event implements Cancellable {
    private boolean cancel;
    private final Entity damager;
    private final Entity entity;
    private double damage;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
        this.damager = damager;
        this.entity = damagee;
        this.damage = damage;
    }

    public Entity getDamager() {
        return damager;
    }

    public Entity getEntity() {
        return entity;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
