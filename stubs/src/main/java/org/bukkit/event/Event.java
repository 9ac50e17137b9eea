// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.event;

/** The cancelled flag of the Cancellable events is kept here, once for all of them. */
public abstract class Event {
    private boolean cancel;

    public String getEventName() { return getClass().getSimpleName(); }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
