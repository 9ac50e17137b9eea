// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();
    File getDataFolder();
    FileConfiguration getConfig();
    Server getServer();
    Logger getLogger();
}
