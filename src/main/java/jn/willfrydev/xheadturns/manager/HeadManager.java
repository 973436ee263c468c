/*
 * Keeps the live floating heads in a map keyed by lower-cased name and keeps that map, the world
 * and the "heads" section of the config in step. spawnAllHeads builds and spawns one FloatingHead
 * per config key. reloadAllHeads removes every live head before spawning again, so no second set
 * of entities is left behind. createHead and deleteHead write and save the config, then spawn or
 * remove the matching head. The onPlayerInteractEntity handler passes a right-click on an
 * Interaction entity to the head that owns it.
 */
package jn.willfrydev.xheadturns.manager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jn.willfrydev.xheadturns.object.FloatingHead;
import jn.willfrydev.xheadturns.xHeadTurns;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class HeadManager implements Listener {

    private final xHeadTurns plugin;
    /**
     * Keys are lower-cased so lookups ignore case, while the config keeps each name as it was
     * typed.
     */
    private final Map<String, FloatingHead> activeHeads = new HashMap<>();

    public HeadManager(xHeadTurns plugin) {
        this.plugin = plugin;
    }

    public void spawnAllHeads() {
        ConfigurationSection headsSection = plugin.getConfigManager().getConfig().getConfigurationSection("heads");
        if (headsSection == null) return;
        for (String name : headsSection.getKeys(false)) {
            FloatingHead head = new FloatingHead(plugin, name);
            // spawn() returns before any entity exists, because it waits for the chunk; mapping
            // the head at once still lets removeAllHeads call that spawn off.
            head.spawn();
            activeHeads.put(name.toLowerCase(), head);
        }
        // Counts map entries, not spawned entities, so a head whose location could not be read is
        // still counted.
        plugin.getLogger().info(activeHeads.size() + " floating heads have been spawned.");
    }

    public void reloadAllHeads() {
        removeAllHeads();
        spawnAllHeads();
    }

    public void removeAllHeads() {
        activeHeads.values().forEach(FloatingHead::remove);
        activeHeads.clear();
    }

    public void createHead(Player player, String name, String presetName) {
        // The check ignores case: with "Gold" live, creating "gold" fails.
        if (activeHeads.containsKey(name.toLowerCase())) {
            plugin.getConfigManager().sendMessage(player, "create-fail-exists", Map.of("{name}", name));
            return;
        }

        ConfigurationSection presetSection = plugin.getConfigManager().getPreset(presetName);
        if (presetSection == null) {
            plugin.getConfigManager().sendMessage(player, "preset-not-found", Map.of("{preset}", presetName)); // Mensaje dinámico
            return;
        }

        // Eye location, so the new head appears at the player's eye height rather than at their
        // feet.
        Location location = player.getEyeLocation();
        String path = "heads." + name;

        // Copia todos los datos del preset a la nueva cabeza
        for (String key : presetSection.getKeys(true)) {
            // getKeys(true) also walks nested keys, so deep preset values such as hologram lines
            // land under the same relative path in the new head.
            plugin.getConfigManager().getConfig().set(path + "." + key, presetSection.get(key));
        }
        // Sobrescribe la ubicación con la posición del jugador
        plugin.getConfigManager().getConfig().set(path + ".location.world", location.getWorld().getName());
        plugin.getConfigManager().getConfig().set(path + ".location.x", location.getX());
        plugin.getConfigManager().getConfig().set(path + ".location.y", location.getY());
        plugin.getConfigManager().getConfig().set(path + ".location.z", location.getZ());

        plugin.getConfigManager().saveConfig();

        // The new head reads its section back from the in-memory config set just above.
        FloatingHead newHead = new FloatingHead(plugin, name);
        newHead.spawn();
        activeHeads.put(name.toLowerCase(), newHead);

        plugin.getConfigManager().sendMessage(player, "create-success-preset", Map.of("{name}", name, "{preset}", presetName));
    }

    public void deleteHead(String name, CommandSender sender) {
        String lowerCaseName = name.toLowerCase();
        if (!activeHeads.containsKey(lowerCaseName)) {
            plugin.getConfigManager().sendMessage(sender, "head-not-found", Map.of("{name}", name));
            return;
        }

        FloatingHead headToRemove = activeHeads.remove(lowerCaseName);
        if (headToRemove != null) headToRemove.remove();

        // Setting the path to null removes the head's whole section, found ignoring case like the
        // spawned head above.
        String configName = getHeadNames().stream().filter(headName -> headName.equalsIgnoreCase(name)).findFirst().orElse(name);
        plugin.getConfigManager().getConfig().set("heads." + configName, null);
        plugin.getConfigManager().saveConfig();
        plugin.getConfigManager().sendMessage(sender, "delete-success", Map.of("{name}", name));
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        // Any other entity returns before the scan over every head.
        if (!(event.getRightClicked() instanceof Interaction)) return;

        UUID interactionUUID = event.getRightClicked().getUniqueId();
        for (FloatingHead head : activeHeads.values()) {
            // Heads still waiting for their chunk have no interaction yet and are skipped.
            if (head.getInteractionUUID() != null && head.getInteractionUUID().equals(interactionUUID)) {
                head.handleClick(event.getPlayer());
                // Cancelling stops any default handling of the same right-click.
                event.setCancelled(true);
                break; // Salimos del bucle en cuanto lo encontramos
            }
        }
    }

    /**
     * Names come back as written in the config, not lower-cased, and reflect the config rather
     * than which heads are live.
     */
    public Set<String> getHeadNames() {
        ConfigurationSection headsSection = plugin.getConfigManager().getConfig().getConfigurationSection("heads");
        return headsSection != null ? headsSection.getKeys(false) : Collections.emptySet();
    }

    public Map<String, FloatingHead> getActiveHeads() {
        // The live map itself, so a caller's changes change this manager's state.
        return activeHeads;
    }
}
