package jn.willfrydev.xheadturns.manager;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import jn.willfrydev.xheadturns.xHeadTurns;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Reads config.yml: the messages under "messages", the presets under "presets" and the heads'
 * locations.
 */
public class ConfigManager {

    private final xHeadTurns plugin;

    public ConfigManager(xHeadTurns plugin) {
        this.plugin = plugin;
        // Writes the jar's config.yml only when the data folder has none.
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
    }

    public FileConfiguration getConfig() {
        return plugin.getConfig();
    }

    public void reloadConfig() {
        plugin.reloadConfig();
    }

    public void saveConfig() {
        plugin.saveConfig();
    }

    /**
     * Raw text with its &-codes, or the key itself when the message is missing.
     */
    public String getMessage(String key) {
        return getConfig().getString("messages." + key, key);
    }

    public void sendMessage(CommandSender sender, String key, Map<String, String> placeholders) {
        String message = getMessage(key);
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            message = message.replace(placeholder.getKey(), placeholder.getValue());
        }
        sender.sendMessage(LegacyComponentSerializer.legacyAmpersand().deserialize(message));
    }

    public void sendHelpMessage(CommandSender sender) {
        for (String line : getConfig().getStringList("messages.help")) {
            sender.sendMessage(LegacyComponentSerializer.legacyAmpersand().deserialize(line));
        }
    }

    public Set<String> getPresetNames() {
        ConfigurationSection presets = getConfig().getConfigurationSection("presets");
        return presets != null ? presets.getKeys(false) : Collections.emptySet();
    }

    public ConfigurationSection getPreset(String name) {
        return getConfig().getConfigurationSection("presets." + name);
    }

    /**
     * Reads "<path>.location" as createHead writes it. The world is null when no world has that
     * name.
     */
    public Location getLocation(String path) {
        ConfigurationSection section = getConfig().getConfigurationSection(path + ".location");
        if (section == null) return null;
        return new Location(Bukkit.getWorld(section.getString("world")), section.getDouble("x"), section.getDouble("y"), section.getDouble("z"));
    }
}
