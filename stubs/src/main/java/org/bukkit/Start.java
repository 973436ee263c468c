// Stand-in start: does a Paper server's part for the plugin and no more. World "world", op player
// Steve at 0, 64, 0, the plugin from plugin.yml with data folder plugins/<name>, 20 ticks a second,
// and one line from standard input handled on the tick loop every 4 ticks (see README.md).
package org.bukkit;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Transformation;

public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        World world = server.createWorld("world");
        Player steve = new Player("Steve", new Location(world, 0, 64, 0));
        steve.setOp(true);
        PluginManager plugins = server.getPluginManager();
        JavaPlugin plugin = plugins.loadPlugin(new File("plugins", "xHeadTurns"));
        plugins.enablePlugin(plugin);

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        boolean running = true;
        for (long tick = 1; running; tick++) {
            try {
                server.getScheduler().tick();
                // One line every 4 ticks, so that the tasks a line starts have run before the next.
                String line = tick % 4 == 0 ? lines.poll() : null;
                // Lines are not read as a Paper console reads them: stop, player, op, deop, click,
                // menu, tab and look are handled here first.
                running = line == null || handle(server, plugin, steve, world, line.stripLeading());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Sleeps a full 50 ms after each tick's work, so slow ticks stretch the period; a
            // Paper server times ticks by the clock to hold 20 a second.
            Thread.sleep(50);
        }
        plugins.disablePlugin(plugin);
    }

    private static boolean handle(Server server, JavaPlugin plugin, Player steve, World world, String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "stop" -> {
                return false;
            }
            case "" -> {
            }
            case "player" -> steve.performCommand(rest);
            case "op", "deop" -> steve.setOp(words[0].equals("op"));
            case "click" -> {
                // The hitbox is the Interaction at the position config.yml gives the head.
                ConfigurationSection at = plugin.getConfig().getConfigurationSection("heads." + rest.trim() + ".location");
                // Only the Interaction that prints at the configured position is hit, so a hitbox
                // elsewhere can't be clicked; in game the player's aim picks the entity.
                String head = at == null ? null : new Location(world, at.getDouble("x"), at.getDouble("y"), at.getDouble("z")).toString();
                Entity hitbox = world.getEntities().stream()
                        .filter(entity -> entity instanceof Interaction && entity.getLocation().toString().equals(head))
                        .findFirst().orElse(null);
                if (hitbox == null) {
                    System.out.println("No hitbox of a head named " + rest);
                } else {
                    server.getPluginManager().callEvent(new PlayerInteractEntityEvent(steve, hitbox));
                }
            }
            case "menu" -> {
                String[] click = rest.trim().split(" ");
                Inventory menu = steve.getOpenInventory();
                if (menu == null) {
                    System.out.println("No menu is open to Steve");
                } else {
                    server.getPluginManager().callEvent(new InventoryClickEvent(steve, menu, Integer.parseInt(click[0]), click.length > 1 && click[1].equals("right")));
                }
            }
            case "tab" -> System.out.println("tab offers " + server.tabComplete(steve, rest));
            case "look" -> look(world);
            default -> server.dispatchCommand(server.getConsoleSender(), line.trim());
        }
        return true;
    }

    private static void look(World world) {
        for (Entity entity : world.getEntities()) {
            StringBuilder out = new StringBuilder(entity.getClass().getSimpleName() + " at " + entity.getLocation());
            if (entity instanceof Interaction box) {
                out.append(" box ").append(box.getInteractionWidth()).append(" x ").append(box.getInteractionHeight());
            }
            if (entity instanceof Display display) {
                Transformation transformation = display.getTransformation();
                double yaw = Math.toDegrees(2 * Math.atan2(transformation.getLeftRotation().y, transformation.getLeftRotation().w));
                out.append(String.format(" rotation %.1f scale %.2f", yaw, transformation.getScale().x));
            }
            if (entity instanceof TextDisplay text) {
                out.append(" text \"").append(Server.plain(text.text())).append('"');
            }
            if (entity instanceof ItemDisplay item && item.getItemStack() != null && item.getItemStack().getItemMeta() instanceof SkullMeta skull
                    && skull.getPlayerProfile() != null) {
                PlayerProfile profile = skull.getPlayerProfile();
                out.append(" skull of ").append(profile.getName() != null ? profile.getName() : profile.getId());
                profile.getProperties().stream().map(ProfileProperty::getName).forEach(name -> out.append(" with ").append(name));
            }
            System.out.println(out);
        }
        List<World.ShownParticle> shown = world.getParticles();
        System.out.println(shown.size() + " particles shown since the last look");
        shown.stream().limit(6).forEach(particle -> System.out.println("  " + particle.particle() + " at " + particle.location()
                + (particle.data() != null ? " " + particle.data() : "")));
        shown.clear();
    }
}
