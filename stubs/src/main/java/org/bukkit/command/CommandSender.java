// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
    boolean hasPermission(String name);
}
