// Stand-in for Paper's FileConfiguration: a section read from and written to a YAML file.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    public static FileConfiguration load(InputStream in) {
        FileConfiguration config = new FileConfiguration();
        // Paper throws when the top level of the YAML is not a map, but this gives an empty
        // configuration then.
        if (in != null && new Yaml().load(in) instanceof Map<?, ?> map) {
            map.forEach((key, value) -> config.set(String.valueOf(key), value));
        }
        return config;
    }

    public void save(Path file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.createDirectories(file.getParent());
        Files.writeString(file, new Yaml(options).dump(toMap()), StandardCharsets.UTF_8);
    }
}
