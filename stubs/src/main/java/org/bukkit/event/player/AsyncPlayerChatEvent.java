// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
    private final String message;

    public AsyncPlayerChatEvent(Player who, String message) {
        super(who);
        this.message = message;
    }

    public String getMessage() { return message; }
}
