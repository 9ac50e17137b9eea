package org.jallaro;

import org.bukkit.configuration.file.FileConfiguration;
import org.iCore;

/**
 * Wraps the plugin's config.yml: the default file is saved on first start, messages are read from
 * "messages.*" and every message can be put behind the configured prefix.
 */
public class Config {
    private final iCore plugin;

    public Config(iCore plugin) {
        this.plugin = plugin;
        plugin.saveDefaultConfig();
    }

    public FileConfiguration getConfig() {
        return plugin.getConfig();
    }

    public void saveConfig() {
        plugin.saveConfig();
    }

    /** Reads config.yml again from disk. */
    public void reload() {
        plugin.reloadConfig();
    }

    // A missing key gives the key itself, so the gap shows in the message.
    public String getMessage(String key) {
        return getConfig().getString("messages." + key, key);
    }

    public String formatMessage(String text) {
        return getConfig().getString("prefix", "") + text;
    }
}
