// Stand-in (stubs/) for the Bukkit API: only the members the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private File configFile;
    private FileConfiguration newConfig;

    /** Called by the stand-in server before onEnable, where Bukkit's plug-in loader sets these. */
    public final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final String getName() { return name; }
    public final File getDataFolder() { return dataFolder; }
    public final Server getServer() { return server; }
    /**
     * A plain named logger; Bukkit's plug-in logger prefixes each record with the plug-in name.
     */
    public Logger getLogger() { return Logger.getLogger(name); }

    public PluginCommand getCommand(String name) {
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    public FileConfiguration getConfig() {
        if (newConfig == null) {
            reloadConfig();
        }
        return newConfig;
    }

    public void reloadConfig() {
        // Only the file is read; Bukkit also sets the jar's config.yml as defaults.
        newConfig = YamlConfiguration.loadConfiguration(configFile);
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }

    /** Copies the config.yml of the plug-in's jar into the data folder unless one is there. */
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                dataFolder.mkdirs();
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                getLogger().log(Level.SEVERE, "Could not save config.yml to " + configFile, e);
            }
        }
    }
}
