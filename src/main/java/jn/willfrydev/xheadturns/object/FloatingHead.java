/*
 * Builds one head in the world out of an Interaction hitbox, an ItemDisplay showing a player head
 * and one TextDisplay per hologram line, all read from the config section "heads.<name>". spawn
 * loads the chunk asynchronously, then on the main thread spawns the entities, looks up the skin
 * and starts the rotation and animation tasks. remove cancels both tasks and deletes the entities,
 * and its flag stops a spawn still waiting for its chunk. handleClick refreshes the hologram for
 * the clicker, applies a per-player cooldown and runs the configured commands from the console.
 * Getters return null until spawning has finished.
 */
package jn.willfrydev.xheadturns.object;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import jn.willfrydev.xheadturns.animation.Animation;
import jn.willfrydev.xheadturns.animation.AnimationType;
import jn.willfrydev.xheadturns.xHeadTurns;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Transformation;
import org.joml.AxisAngle4f;

public class FloatingHead {

    private final xHeadTurns plugin;
    private final String name;

    /**
     * Null until the main-thread part of spawn() has run.
     */
    private ItemDisplay itemDisplay;
    private Interaction interaction;

    // Un TextDisplay por cada línea del holograma
    private final List<TextDisplay> hologramLines = new ArrayList<>();

    /**
     * Stays null when speed is 0 or no animation is configured.
     */
    private BukkitTask rotationTask;
    private BukkitTask animationTask;
    // Set by remove(), so a spawn still waiting for its chunk is called off.
    private boolean removed;
    /**
     * Time in milliseconds of each player's last accepted click, kept for as long as this object
     * lives.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    /**
     * Degrees, brought back under 360 by the rotation task.
     */
    private float rotationAngle = 0;
    /**
     * Shared by every tick of one animation and cleared when it starts.
     */
    private final Map<String, Object> animationState = new HashMap<>();

    public FloatingHead(xHeadTurns plugin, String name) {
        this.plugin = plugin;
        this.name = name;
    }

    public void spawn() {
        ConfigurationSection section = plugin.getConfigManager().getConfig().getConfigurationSection("heads." + name);
        if (section == null) return;
        Location location = plugin.getConfigManager().getLocation("heads." + name);
        // A location in a world that is not loaded ends the spawn quietly.
        if (location == null || location.getWorld() == null) return;

        // The chunk is loaded off the main thread, but spawning goes back to it through runTask,
        // because world changes belong on the server thread.
        location.getWorld().getChunkAtAsync(location).thenAccept(chunk -> {
            Bukkit.getScheduler().runTask(plugin, () -> {
                // If remove() ran while the chunk was loading, nothing is spawned, so no entities
                // are left without an owner.
                if (removed) return;
                float scale = (float) section.getDouble("scale", 1.0);

                // The hitbox is scale blocks wide and tall, e.g. a 2 by 2 box at scale 2.0.
                this.interaction = location.getWorld().spawn(location, Interaction.class, i -> {
                    i.setInteractionWidth(scale);
                    i.setInteractionHeight(scale);
                });

                this.itemDisplay = location.getWorld().spawn(location, ItemDisplay.class, display -> {
                    // A one-tick interpolation smooths each per-tick transformation change instead
                    // of letting it snap.
                    display.setInterpolationDuration(1);
                    display.setInterpolationDelay(-1);
                    Transformation transformation = display.getTransformation();
                    transformation.getScale().set(scale);
                    // Lowers the rendered head by half its scale, e.g. 0.5 blocks at scale 1.0.
                    transformation.getTranslation().set(0f, -(scale / 2f), 0f);
                    display.setTransformation(transformation);
                });

                // Order matters: setHeadItem and createHologram both use itemDisplay, which must
                // already exist.
                setHeadItem();
                startRotationTask();
                createHologram();
                startAnimation();
            });
        });
    }

    /**
     * Crea un TextDisplay por cada línea del holograma.
     */
    private void createHologram() {
        ConfigurationSection holoSection = plugin.getConfigManager().getConfig().getConfigurationSection("heads." + name + ".hologram");
        if (holoSection == null) return;

        // Lines from an earlier call are removed first, so calling again does not stack
        // duplicates.
        if (!hologramLines.isEmpty()) {
            hologramLines.forEach(Entity::remove);
            hologramLines.clear();
        }

        List<String> lines = holoSection.getStringList("lines");

        // Leemos la escala de la cabeza principal desde el archivo de configuración.
        // Si no la encuentra, usará 1.0.
        float scale = (float) plugin.getConfigManager().getConfig().getDouble("heads." + name + ".scale", 1.0);

        // Usamos esa escala para calcular la altura del holograma.
        // La mitad de la escala + un pequeño extra del config lo posiciona justo por encima.
        Location baseLocation = this.itemDisplay.getLocation().clone().add(0, (scale / 2.0f) + holoSection.getDouble("offset-y", 0.3), 0);

        for (int i = 0; i < lines.size(); i++) {
            // The spawn lambda needs an effectively final copy of i.
            final int lineIndex = i;
            // Each line sits 0.3 below the one before; with scale 1.0 and offset 0.3, lines sit at
            // +0.8, +0.5 and +0.2 above the display.
            Location lineLocation = baseLocation.clone().subtract(0, i * 0.3, 0);

            TextDisplay textDisplay = lineLocation.getWorld().spawn(lineLocation, TextDisplay.class, display -> {
                // The first text has no placeholders filled; those are set only on clicks.
                Component component = LegacyComponentSerializer.legacyAmpersand().deserialize(lines.get(lineIndex));
                display.text(component);
                display.setBillboard(Display.Billboard.CENTER);
                // Alpha 0 gives a fully transparent background.
                display.setBackgroundColor(Color.fromARGB(0, 0, 0, 0));
                display.setAlignment(TextDisplay.TextAlignment.CENTER);
            });
            hologramLines.add(textDisplay);
        }
    }

    /**
     * Actualiza el texto de las entidades existentes.
     */
    private void updateHologramLines(Player player) {
        // Nothing to update before the hologram exists or without a player.
        if (hologramLines.isEmpty() || player == null) {
            return;
        }

        List<String> lines = plugin.getConfigManager().getConfig().getStringList("heads." + name + ".hologram.lines");
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            // Placeholders are filled for the clicker, but the entities are shared, so every
            // viewer sees that player's values until the next click.
            lines = PlaceholderAPI.setPlaceholders(player, lines);
        }

        // Actualiza el texto de cada TextDisplay existente
        for (int i = 0; i < Math.min(hologramLines.size(), lines.size()); i++) {
            // Only the first min of both counts is updated; config lines added after spawning get
            // no entity until the head is spawned again.
            TextDisplay currentDisplay = hologramLines.get(i);
            Component newComponent = LegacyComponentSerializer.legacyAmpersand().deserialize(lines.get(i));
            currentDisplay.text(newComponent);
        }
    }

    /**
     * Fields still null because spawning has not finished are skipped, and that spawn is called off.
     */
    public void remove() {
        // Set first, so a spawn callback that runs later sees it.
        removed = true;
        if (rotationTask != null) rotationTask.cancel();
        if (animationTask != null) animationTask.cancel();
        if (itemDisplay != null) itemDisplay.remove();
        if (interaction != null) interaction.remove();
        hologramLines.forEach(Entity::remove);
        hologramLines.clear();
    }

    private void setHeadItem() {
        // Falls back to "Steve" when no texture is set.
        String textureOrPlayer = plugin.getConfigManager().getConfig().getString("heads." + name + ".texture", "Steve");
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        if (meta == null) return;
        // The profile may complete off the main thread, so the item is applied on it, and only if
        // the display is still alive.
        getProfile(textureOrPlayer).thenAccept(profile -> {
            Bukkit.getScheduler().runTask(plugin, () -> {
                meta.setPlayerProfile(profile);
                item.setItemMeta(meta);
                if (this.itemDisplay != null && !this.itemDisplay.isDead()) {
                    this.itemDisplay.setItemStack(item);
                }
            });
        });
    }

    private CompletableFuture<PlayerProfile> getProfile(String textureOrPlayer) {
        // Un valor largo es una textura en base64; uno corto, un nombre de jugador
        if (textureOrPlayer.length() > 100) {
            // The random UUID only gives the profile an identity; the texture property alone
            // decides the skin.
            PlayerProfile profile = Bukkit.createProfile(UUID.randomUUID());
            profile.getProperties().add(new ProfileProperty("textures", textureOrPlayer));
            return CompletableFuture.completedFuture(profile);
        } else {
            // A player name is looked up through update(), which completes later.
            return Bukkit.createProfile(textureOrPlayer).update();
        }
    }

    private void startRotationTask() {
        double speed = plugin.getConfigManager().getConfig().getDouble("heads." + name + ".speed", 0.0);
        // A speed of 0 starts no task and the head stays still.
        if (speed == 0) return;
        // Runs every tick with no delay.
        this.rotationTask = new BukkitRunnable() {
            @Override
            public void run() {
                if (itemDisplay == null || itemDisplay.isDead()) { this.cancel(); return; }
                // Speed is degrees per tick, so at 20 ticks per second a speed of 1.5 turns 30
                // degrees a second.
                rotationAngle += speed;
                if (rotationAngle >= 360) rotationAngle -= 360;
                Transformation transformation = itemDisplay.getTransformation();
                // The absolute angle is set about the vertical Y axis on each tick.
                transformation.getLeftRotation().set(new AxisAngle4f((float) Math.toRadians(rotationAngle), 0, 1, 0));
                itemDisplay.setTransformation(transformation);
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    private void startAnimation() {
        ConfigurationSection animSection = plugin.getConfigManager().getConfig().getConfigurationSection("heads." + name + ".animation");
        if (animSection == null) return;
        AnimationType type = AnimationType.fromString(animSection.getString("type", "NONE"));
        // A null or NONE type starts no task.
        if (type == null || type == AnimationType.NONE) return;
        this.animationState.clear();
        final Animation animation = type.createAnimation();
        // The period comes from "tick-delay", default 2; the double is cast, so 2.5 becomes 2
        // ticks.
        this.animationTask = new BukkitRunnable() {
            @Override
            public void run() {
                if (itemDisplay == null || itemDisplay.isDead()) { this.cancel(); return; }
                animation.play(itemDisplay, animSection, animationState);
            }
        }.runTaskTimer(plugin, 0L, (long) animSection.getDouble("tick-delay", 2.0));
    }

    public void handleClick(Player player) {
        // Runs before the cooldown check, so even a rejected click refreshes the text.
        updateHologramLines(player); // Actualiza el texto con los placeholders
        long cooldownSeconds = plugin.getConfigManager().getConfig().getLong("heads." + name + ".click-cooldown", 1);
        // A cooldown of 0 or less turns it off and records no times.
        if (cooldownSeconds > 0) {
            long lastClickTime = cooldowns.getOrDefault(player.getUniqueId(), 0L);
            if (System.currentTimeMillis() - lastClickTime < (cooldownSeconds * 1000)) {
                // Remaining whole seconds, rounded up by adding 1: with a 1 s cooldown and a click
                // 300 ms ago, 700 / 1000 = 0, plus 1 gives 1.
                long timeLeft = (lastClickTime + (cooldownSeconds * 1000) - System.currentTimeMillis()) / 1000 + 1;
                plugin.getConfigManager().sendMessage(player, "on-cooldown", Map.of("{time}", String.valueOf(timeLeft)));
                return;
            }
            // Recorded only when a click is accepted, so clicks during the cooldown do not extend
            // it.
            cooldowns.put(player.getUniqueId(), System.currentTimeMillis());
        }
        List<String> commands = plugin.getConfigManager().getConfig().getStringList("heads." + name + ".commands");
        boolean papiEnabled = plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI");
        for (String command : commands) {
            // Without PlaceholderAPI, only %player_name% is replaced.
            String parsedCommand = papiEnabled ? PlaceholderAPI.setPlaceholders(player, command) : command.replace("%player_name%", player.getName());
            // Commands run as the console, whatever permissions the player has.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), parsedCommand);
        }
    }

    public UUID getInteractionUUID() {
        return interaction != null ? interaction.getUniqueId() : null;
    }

    public Location getLocation() {
        // Null until the display has been spawned.
        return itemDisplay != null ? itemDisplay.getLocation() : null;
    }

    public ItemDisplay getItemDisplay() {
        return itemDisplay;
    }
}
