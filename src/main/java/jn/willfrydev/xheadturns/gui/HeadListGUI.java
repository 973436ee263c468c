package jn.willfrydev.xheadturns.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jn.willfrydev.xheadturns.xHeadTurns;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Chest menu listing every configured head. Left click teleports to the head and right click runs
 * the delete command for it.
 */
public class HeadListGUI implements Listener {
    private final xHeadTurns plugin;
    // Each player's latest menu, so one player opening it does not leave another's unguarded.
    private final Map<UUID, Inventory> guis = new HashMap<>();

    public HeadListGUI(xHeadTurns plugin) {
        this.plugin = plugin;
        // ¡IMPORTANTE! La clase se registra a sí misma como listener
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void open(Player player) {
        Set<String> headNames = plugin.getHeadManager().getHeadNames();
        // Rounds the head count up to whole rows of nine, e.g. 10 heads give 18 slots. An empty
        // list still gets one row, since an inventory needs a positive multiple of 9. A chest holds
        // at most 54 slots, so heads past the 54th are left out of the menu.
        int size = (int) (Math.ceil(headNames.size() / 9.0) * 9.0);
        if (size == 0) size = 9;
        if (size > 54) size = 54;

        Component title = LegacyComponentSerializer.legacyAmpersand().deserialize(plugin.getConfigManager().getMessage("gui-title"));
        Inventory gui = Bukkit.createInventory(null, size, title);
        guis.put(player.getUniqueId(), gui);

        for (String name : headNames) {
            ItemStack head = new ItemStack(Material.PLAYER_HEAD);
            ItemMeta meta = head.getItemMeta();
            if (meta == null) continue;

            meta.displayName(Component.text("§a" + name).decoration(TextDecoration.ITALIC, false));

            List<Component> lore = new ArrayList<>();
            Location loc = plugin.getConfigManager().getLocation("heads." + name);
            if (loc != null) {
                lore.add(Component.text(String.format("§7Mundo: §f%s", loc.getWorld().getName())).decoration(TextDecoration.ITALIC, false));
                lore.add(Component.text(String.format("§7Coords: §f%.1f, %.1f, %.1f", loc.getX(), loc.getY(), loc.getZ())).decoration(TextDecoration.ITALIC, false));
            }
            lore.add(Component.text(" "));
            lore.add(Component.text("§eClic Izquierdo §7para TP").decoration(TextDecoration.ITALIC, false));
            lore.add(Component.text("§cClic Derecho §7para Eliminar").decoration(TextDecoration.ITALIC, false));

            meta.lore(lore);
            head.setItemMeta(meta);
            gui.addItem(head);
        }
        player.openInventory(gui);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Identity check, so only clicks in the menu built by the clicker's latest open() are handled.
        if (event.getInventory() != guis.get(event.getWhoClicked().getUniqueId())) {
            return;
        }
        // Cancelled before any other check so no item can be taken out of the menu.
        event.setCancelled(true);

        ItemStack clickedItem = event.getCurrentItem();
        // A head in the player's own inventory, below the menu, is not one of the menu's heads.
        if (clickedItem == null || clickedItem.getType() != Material.PLAYER_HEAD || event.getClickedInventory() != event.getInventory()) {
            return;
        }

        Player player = (Player) event.getWhoClicked();
        // The display name was built as "§a" + name, so serializing with the section serializer
        // and dropping the first two characters gives back the config key.
        String name = LegacyComponentSerializer.legacySection().serialize(clickedItem.getItemMeta().displayName()).substring(2);

        if (event.isLeftClick()) {
            Location loc = plugin.getConfigManager().getLocation("heads." + name);
            if (loc != null) {
                player.teleport(loc);
                plugin.getConfigManager().sendMessage(player, "gui-teleport-success", Map.of("{name}", name));
                player.closeInventory();
            }
        } else if (event.isRightClick()) {
            // Deletion is handed to the xhtd command, run as the clicking player.
            player.performCommand("xhtd " + name);
            player.closeInventory();
        }
    }
}
