/* Stand-in for the Bukkit/Spigot server API. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** Reads the file; a missing one gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                // A document whose top level is not a map throws here, whereas Bukkit logs it and
                // returns an empty configuration.
                Map<String, Object> map = new Yaml().load(in);
                if (map != null) {
                    config.values = map;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }
}
