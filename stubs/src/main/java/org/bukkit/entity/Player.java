// Stand-in for Paper's Player: op or granted permissions, and what happens to them printed and kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private boolean op;
    private Inventory openInventory;

    public Player(String name, Location location) {
        this.name = name;
        super.teleport(location);
    }

    @Override
    public String getName() {
        return name;
    }

    public Location getEyeLocation() {
        // Fixed standing eye height, where Paper follows the pose, so a sneaking player's eyes sit
        // lower.
        return getLocation().add(0, 1.62, 0);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(Component message) {
        messages.add(Server.plain(message));
        System.out.println("[to " + name + "] " + Server.plain(message));
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean teleport(Location location) {
        System.out.println(name + " teleported to " + location);
        return super.teleport(location);
    }

    public boolean performCommand(String commandLine) {
        return Bukkit.dispatchCommand(this, commandLine);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println(name + " opens menu \"" + Server.plain(inventory.title()) + "\" of " + inventory.getSize() + " slots");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                StringBuilder line = new StringBuilder("  slot " + slot + ": " + Server.plain(item.getItemMeta().displayName()));
                item.getItemMeta().lore().forEach(lore -> line.append(" | ").append(Server.plain(lore)));
                System.out.println(line);
            }
        }
    }

    /** The menu open to this player, null when none is. */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        // Only forgets the menu, where Paper also calls InventoryCloseEvent on listeners.
        openInventory = null;
    }
}
