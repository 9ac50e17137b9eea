/* Stand-in for the Bukkit API (stubs/): only the members the plug-in calls. */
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
    private Logger logger;

    /** Called by the stand-in server before onEnable, where Bukkit's plug-in loader sets these. */
    public final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.configFile = new File(dataFolder, "config.yml");
        this.logger = Logger.getLogger(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public PluginCommand getCommand(String name) {
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    @Override
    public FileConfiguration getConfig() {
        if (newConfig == null) {
            reloadConfig();
        }
        return newConfig;
    }

    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }

    /** Copies the config.yml of the plug-in's jar into the data folder unless one is there. */
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream in = getResource("config.yml")) {
            dataFolder.mkdirs();
            Files.copy(in, configFile.toPath());
        } catch (IOException | NullPointerException e) {
            logger.log(Level.SEVERE, "Could not save config.yml to " + configFile, e);
        }
    }
}
