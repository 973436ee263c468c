package jn.willfrydev.xheadturns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.TextDisplay;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir
    Path dataFolder;

    @Test
    void helpAndUnknownWord() throws Exception {
        StandIn standIn = new StandIn(dataFolder, "{}");
        standIn.server.dispatchCommand(standIn.server.getConsoleSender(), "xheadturns");
        standIn.server.dispatchCommand(standIn.server.getConsoleSender(), "xheadturns help");
        standIn.server.dispatchCommand(standIn.server.getConsoleSender(), "xheadturns nada");
        List<String> got = standIn.consoleGot();
        // A bare xheadturns and help both print the five-line help, and nada adds one unknown-word
        // line: 5 + 5 + 1 = 11.
        assertEquals(11, got.size());
        assertEquals(got.subList(0, 5), got.subList(5, 10));
        assertEquals("xHeadTurns - Ayuda", got.get(0));
        assertEquals("Comando desconocido. Usa /xheadturns help.", got.get(10));
    }

    @Test
    void createSavesAHeadAtTheEyesAndSpawnsIt() throws Exception {
        StandIn standIn = new StandIn(dataFolder, "{}");
        standIn.steve.performCommand("xhtc Foo helix");
        standIn.steve.performCommand("xheadturns create Bar default");
        standIn.tick(2);

        // Read back from the file, so the heads must have been saved, not only held in memory.
        FileConfiguration saved = FileConfiguration.load(Files.newInputStream(standIn.configFile));
        assertEquals("HELIX", saved.getString("heads.Foo.animation.type"));
        assertEquals(List.of("&e&lCabeza flotante", "&7Hola, %player_name%"), saved.getStringList("heads.Bar.hologram.lines"));
        // Steve stands at y 64, so 65.62 is his eye height of 1.62 above his feet.
        assertEquals(65.62, saved.getDouble("heads.Bar.location.y"));
        assertEquals("world", saved.getString("heads.Bar.location.world"));
        assertEquals(2, standIn.all(ItemDisplay.class).size());
        assertEquals(List.of("Cabeza Foo creada con el preset helix.", "Cabeza Bar creada con el preset default."), standIn.steve.getMessages());
    }

    @Test
    void createRefusals() throws Exception {
        StandIn standIn = new StandIn(dataFolder, StandIn.FOO);
        // Sent from the console, so only the player-only refusal comes back.
        standIn.server.dispatchCommand(standIn.server.getConsoleSender(), "xhtc A default");
        standIn.steve.performCommand("xhtc A");
        // fOO clashes with the existing Foo, so name checks ignore case.
        standIn.steve.performCommand("xheadturns create fOO default");
        standIn.steve.performCommand("xhtc A nada");
        standIn.steve.setOp(false);
        standIn.steve.performCommand("xhtc A default");

        assertEquals(List.of("Este comando solo puede usarlo un jugador."), standIn.consoleGot());
        assertEquals(List.of("Uso: /xhtc <nombre> <preset>", "Ya existe una cabeza llamada fOO.", "No existe el preset nada.",
                "No tienes permiso para usar este comando."), standIn.steve.getMessages());
        // Only Foo's display is left: none of the five create attempts made a head.
        assertEquals(1, standIn.all(ItemDisplay.class).size());
    }

    @Test
    void deleteFromConsoleRemovesTheHeadFromConfigAndWorld() throws Exception {
        StandIn standIn = new StandIn(dataFolder, StandIn.FOO);
        // Deleting with foo removes Foo, so names match ignoring case, and the reply echoes the
        // name as typed; the second delete then finds nothing.
        standIn.server.dispatchCommand(standIn.server.getConsoleSender(), "xhtd foo");
        standIn.server.dispatchCommand(standIn.server.getConsoleSender(), "xhtd Foo");

        assertTrue(standIn.world.getEntities().isEmpty());
        assertNull(FileConfiguration.load(Files.newInputStream(standIn.configFile)).get("heads.Foo"));
        assertEquals(List.of("Cabeza foo eliminada.", "No existe una cabeza llamada Foo."), standIn.consoleGot());
    }

    @Test
    void reloadReadsTheEditedFileAndRespawns() throws Exception {
        StandIn standIn = new StandIn(dataFolder, StandIn.FOO);
        // The file is edited behind the plugin's back; nothing changes in game until a reload by
        // someone allowed.
        Files.writeString(standIn.configFile, Files.readString(standIn.configFile).replace("&aUno", "Nuevo"));
        standIn.steve.setOp(false);
        standIn.steve.performCommand("xhtr");
        standIn.steve.setOp(true);
        standIn.tick(2);
        // The refused reload left the old line; plain drops the &a colour, so it reads Uno.
        assertEquals("Uno", Server.plain(standIn.all(TextDisplay.class).get(0).text()));

        standIn.steve.performCommand("xhtr");
        standIn.tick(2);
        assertEquals(List.of("Nuevo", "Dos %player_name%"), standIn.all(TextDisplay.class).stream().map(line -> Server.plain(line.text())).toList());
        assertEquals(List.of("No tienes permiso para usar este comando.", "Configuración y cabezas recargadas."), standIn.steve.getMessages());
    }

    @Test
    void tabOffersWhatTheSenderMayUse() throws Exception {
        StandIn standIn = new StandIn(dataFolder, StandIn.FOO);
        Server server = standIn.server;
        assertEquals(List.of("help", "reload", "create", "delete", "list"), server.tabComplete(standIn.steve, "xheadturns "));
        // The prefix f finds Foo, so completion ignores case too.
        assertEquals(List.of("Foo"), server.tabComplete(standIn.steve, "xhtd f"));
        assertEquals(List.of("Foo"), server.tabComplete(standIn.steve, "xheadturns delete "));
        // The trailing space splits into an empty last word, so ["A", ""] reaches the completer
        // and every preset matches.
        assertEquals(List.of("default", "helix", "sphere"), server.tabComplete(standIn.steve, "xhtc A "));
        assertEquals(List.of("helix"), server.tabComplete(standIn.steve, "xheadturns create A h"));
        standIn.steve.setOp(false);
        // Without op only help is offered, and delete offers no head names.
        assertEquals(List.of("help"), server.tabComplete(standIn.steve, "xheadturns "));
        assertEquals(List.of(), server.tabComplete(standIn.steve, "xhtd "));
    }
}
