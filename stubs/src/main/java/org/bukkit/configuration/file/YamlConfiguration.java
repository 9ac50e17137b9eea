/* Stand-in for the Bukkit API (stubs/): only the members the plug-in calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Reading and writing are handed on to SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {
    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options);
    }

    /** A missing or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Map<String, Object> loaded = yaml().load(reader);
                config.map = loaded != null ? loaded : new LinkedHashMap<>();
            } catch (IOException | RuntimeException e) {
                System.err.println("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            yaml().dump(map, writer);
        }
    }
}
