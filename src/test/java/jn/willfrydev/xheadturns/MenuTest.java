/*
 * Opens the heads menu with xhtl over a config of a chosen number of heads and checks the menu's
 * size and items and what clicks in it do: a left click teleports Steve to the head and closes the
 * menu, a right click deletes the head, and clicks in any other inventory are not cancelled.
 */
package jn.willfrydev.xheadturns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuTest {
    @TempDir
    Path dataFolder;

    /** Heads H0, H1 and on, H<i> at x = i. */
    private StandIn openMenu(int count) throws Exception {
        // For count 2 this gives {H0: {location: {world: world, x: 0.0, …}}, H1: {… x: 1.0 …}}.
        String heads = IntStream.range(0, count).mapToObj(i -> "H" + i + ": {location: {world: world, x: " + i + ".0, y: 70.0, z: 2.0}}")
                .collect(Collectors.joining(", ", "{", "}"));
        StandIn standIn = new StandIn(dataFolder, heads);
        standIn.steve.performCommand("xhtl");
        return standIn;
    }

    private static void click(StandIn standIn, int slot, boolean right) {
        standIn.server.getPluginManager().callEvent(new InventoryClickEvent(standIn.steve, standIn.steve.getOpenInventory(), slot, right));
    }

    @Test
    void menuListsEachHeadInWholeRows() throws Exception {
        // Sixty heads would need 7 rows of 9, past the 54 slots a chest may have, so the menu
        // stops at 54.
        assertEquals(54, openMenu(60).steve.getOpenInventory().getSize());
        Inventory menu = openMenu(10).steve.getOpenInventory();
        // Ten heads fill two rows: 9 + 1 rounded up to whole rows is 18 slots.
        assertEquals(18, menu.getSize());
        assertEquals("Cabezas flotantes", Server.plain(menu.title()));
        ItemStack second = menu.getItem(1);
        assertEquals("H1", Server.plain(second.getItemMeta().displayName()));
        assertEquals(List.of("Mundo: world", "Coords: 1.0, 70.0, 2.0"), second.getItemMeta().lore().subList(0, 2).stream().map(Server::plain).toList());
        // The ten heads take slots 0 to 9, so slot 10 is the first empty one.
        assertNull(menu.getItem(10));
    }

    @Test
    void leftClickTeleportsOnceThoughAnotherPlayerOpensTheMenu() throws Exception {
        StandIn standIn = openMenu(10);
        Player alex = new Player("Alex", standIn.steve.getLocation());
        alex.setOp(true);
        // Alex opening his own menu must not stop Steve's click from working, nor make it run
        // twice.
        alex.performCommand("xhtl");
        click(standIn, 3, false);
        assertEquals(3.0, standIn.steve.getLocation().getX());
        assertEquals(List.of("Teletransportado a la cabeza H3."), standIn.steve.getMessages());
        assertNull(standIn.steve.getOpenInventory());
    }

    @Test
    void rightClickDeletesOnce() throws Exception {
        StandIn standIn = openMenu(10);
        click(standIn, 3, true);
        assertFalse(standIn.plugin.getHeadManager().getHeadNames().contains("H3"));
        // Ten heads less H3 leave nine displays.
        assertEquals(9, standIn.all(ItemDisplay.class).size());
        assertEquals(List.of("Cabeza H3 eliminada."), standIn.steve.getMessages());
    }

    @Test
    void clickInAnotherInventoryIsLeftAlone() throws Exception {
        StandIn standIn = openMenu(10);
        Inventory other = Bukkit.createInventory(null, 9, Component.text("Otro"));
        // The other inventory holds the same item as menu slot 0, so the menu is told apart by its
        // inventory, not by the item.
        other.addItem(standIn.steve.getOpenInventory().getItem(0));
        InventoryClickEvent event = new InventoryClickEvent(standIn.steve, other, 0, true);
        standIn.server.getPluginManager().callEvent(event);
        assertFalse(event.isCancelled());
        assertEquals(10, standIn.all(ItemDisplay.class).size());
    }
}
