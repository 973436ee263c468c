// Stand-in for Paper's JavaPlugin: description, data folder, config.yml and declared commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private String name;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the stand-in server once, before onEnable. */
    public final void init(Server server, Map<String, Object> description, File dataFolder) {
        this.server = server;
        this.name = (String) description.get("name");
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger(name);
        if (description.get("commands") instanceof Map<?, ?> declared) {
            for (Object commandName : declared.keySet()) {
                PluginCommand command = new PluginCommand(String.valueOf(commandName));
                commands.put(command.getName().toLowerCase(), command);
                server.registerCommand(command);
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    private Path configFile() {
        return dataFolder.toPath().resolve("config.yml");
    }

    public void reloadConfig() {
        try (InputStream in = Files.exists(configFile()) ? Files.newInputStream(configFile()) : null) {
            // Only the data folder file is read, where Paper also adds the jar's config.yml as
            // defaults, so a key missing from the file falls back to them.
            config = FileConfiguration.load(in);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not load config.yml", e);
            config = new FileConfiguration();
        }
    }

    /** Copies the jar's config.yml into the data folder unless one is there. */
    public void saveDefaultConfig() {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            // A jar without config.yml is passed over silently, where Paper throws
            // IllegalArgumentException.
            if (in != null && !Files.exists(configFile())) {
                Files.createDirectories(dataFolder.toPath());
                Files.copy(in, configFile());
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config.yml", e);
        }
    }
}
