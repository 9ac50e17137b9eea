// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
