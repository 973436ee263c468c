package jn.willfrydev.xheadturns;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * The stand-in server as the start sets it up: world "world", op player Steve at 0, 64, 0, and the
 * plugin loaded from plugin.yml and enabled over the shipped config.yml.
 */
class StandIn {
    /** One head with a speed, a cooldown, a command and two hologram lines. */
    static final String FOO = "{Foo: {scale: 2.0, speed: 4.5, click-cooldown: 60, commands: ['say hola %player_name%'],"
            + " hologram: {lines: ['&aUno', 'Dos %player_name%']}, location: {world: world, x: 1.0, y: 70.0, z: 1.0}}}";

    final Server server = new Server();
    final World world = server.createWorld("world");
    final Player steve = new Player("Steve", new Location(world, 0, 64, 0));
    final Path configFile;
    final xHeadTurns plugin;

    /** heads is the YAML written after "heads:" in the shipped config.yml. */
    StandIn(Path dataFolder, String heads) throws Exception {
        steve.setOp(true);
        configFile = dataFolder.resolve("config.yml");
        String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
        Files.writeString(configFile, config.replace("heads: {}", "heads: " + heads));
        plugin = (xHeadTurns) server.getPluginManager().loadPlugin(dataFolder.toFile());
        server.getPluginManager().enablePlugin(plugin);
        tick(2);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.getScheduler().tick();
        }
    }

    <T extends Entity> List<T> all(Class<T> type) {
        return world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    List<String> consoleGot() {
        return server.getConsoleSender().getMessages();
    }
}
