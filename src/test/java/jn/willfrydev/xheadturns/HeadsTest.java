package jn.willfrydev.xheadturns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import jn.willfrydev.xheadturns.api.xHeadTurnsAPI;

import org.bukkit.Server;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HeadsTest {
    @TempDir
    Path dataFolder;

    private static double yaw(ItemDisplay display) {
        // Angle of the display's left rotation in degrees, used as how far the head has turned.
        return Math.toDegrees(display.getTransformation().getLeftRotation().angle());
    }

    @Test
    void enableSpawnsEachHeadAndDisableRemovesThem() throws Exception {
        StandIn standIn = new StandIn(dataFolder, StandIn.FOO);
        // Foo's scale 2.0 sets both the hitbox width and the display's scale.
        assertEquals(2.0f, standIn.all(Interaction.class).get(0).getInteractionWidth());
        assertEquals(2.0f, standIn.all(ItemDisplay.class).get(0).getTransformation().getScale().y());
        // plain drops the &a colour, and %player_name% stays as written with no player and no
        // PlaceholderAPI.
        assertEquals(List.of("Uno", "Dos %player_name%"), standIn.all(TextDisplay.class).stream().map(line -> Server.plain(line.text())).toList());

        standIn.server.getPluginManager().disablePlugin(standIn.plugin);
        // Disabling takes every head's entities out of the world.
        assertTrue(standIn.world.getEntities().isEmpty());
    }

    @Test
    void headWithSpeedTurnsEachTick() throws Exception {
        StandIn standIn = new StandIn(dataFolder, StandIn.FOO);
        ItemDisplay display = standIn.all(ItemDisplay.class).get(0);
        double before = yaw(display);
        standIn.tick(1);
        // Foo's speed of 4.5 adds 4.5 degrees a tick.
        assertEquals(before + 4.5, yaw(display), 1e-3);
    }

    @Test
    void clickRunsCommandsAsConsoleThenCoolsDown() throws Exception {
        StandIn standIn = new StandIn(dataFolder, StandIn.FOO);
        Interaction hitbox = standIn.all(Interaction.class).get(0);
        standIn.server.getPluginManager().callEvent(new PlayerInteractEntityEvent(standIn.steve, hitbox));
        standIn.server.getPluginManager().callEvent(new PlayerInteractEntityEvent(standIn.steve, hitbox));

        // The first click runs the command once as console with Steve's name filled in; the second
        // only meets the cooldown.
        assertEquals(List.of("say hola Steve"), standIn.server.getConsoleSender().getCommandsRun());
        // 60 s or, when both clicks fall in the same millisecond, 61 s are left.
        assertEquals(1, standIn.steve.getMessages().size());
        assertTrue(standIn.steve.getMessages().get(0).matches("Espera 6[01] segundos para volver a usarla\\."));
        // Without PlaceholderAPI the click leaves the hologram's placeholder unfilled.
        assertEquals("Dos %player_name%", Server.plain(standIn.all(TextDisplay.class).get(1).text()));
    }

    @Test
    void clickWithPlaceholderApiFillsHologramLines() throws Exception {
        StandIn standIn = new StandIn(dataFolder, StandIn.FOO);
        // Enabling the stub PlaceholderAPI makes the hologram use Steve's name on his click.
        standIn.server.getPluginManager().enablePlugin("PlaceholderAPI");
        standIn.server.getPluginManager().callEvent(new PlayerInteractEntityEvent(standIn.steve, standIn.all(Interaction.class).get(0)));
        assertEquals("Dos Steve", Server.plain(standIn.all(TextDisplay.class).get(1).text()));
        assertEquals(List.of("say hola Steve"), standIn.server.getConsoleSender().getCommandsRun());
    }

    @Test
    void longTextureIsATexturesPropertyAndShortOneAPlayerName() throws Exception {
        // 101 characters, to be taken as texture data, against the four-letter Alex, to be taken
        // as a player name.
        String texture = "e".repeat(101);
        StandIn standIn = new StandIn(dataFolder, "{A: {texture: " + texture + ", location: {world: world}}, B: {texture: Alex, location: {world: world}}}");
        // Profiles come in world entity order, A's before B's.
        List<PlayerProfile> profiles = standIn.all(ItemDisplay.class).stream()
                .map(display -> ((SkullMeta) display.getItemStack().getItemMeta()).getPlayerProfile()).toList();
        assertEquals(texture, profiles.get(0).getProperties().iterator().next().getValue());
        assertEquals("textures", profiles.get(0).getProperties().iterator().next().getName());
        assertEquals("Alex", profiles.get(1).getName());
    }

    @Test
    void apiAnswersForHeadsByName() throws Exception {
        StandIn standIn = new StandIn(dataFolder, StandIn.FOO);
        xHeadTurnsAPI api = xHeadTurns.getApi();
        // fOO and foo find Foo, so lookups ignore case, while getHeadNames gives the name as
        // configured.
        assertTrue(api.headExists("fOO"));
        assertEquals(Set.of("Foo"), api.getHeadNames());
        assertEquals(70.0, api.getHeadLocation("Foo").orElseThrow().getY());
        assertEquals(standIn.all(ItemDisplay.class).get(0), api.getHeadEntity("foo").orElseThrow());
        // A missing head gives false and empty Optionals, not an exception.
        assertFalse(api.headExists("Bar"));
        assertTrue(api.getHeadLocation("Bar").isEmpty());
        assertTrue(api.getHeadEntity("Bar").isEmpty());
    }
}
