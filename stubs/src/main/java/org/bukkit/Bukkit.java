// Stand-in for Paper's Bukkit: static calls handed to the one stand-in Server.
package org.bukkit;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }

    /**
     * Owner is ignored; in Paper it becomes the inventory's holder.
     */
    public static Inventory createInventory(Object owner, int size, Component title) {
        if (size < 9 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("A chest has 9 to 54 slots in rows of 9, not " + size);
        return new Inventory(size, title);
    }

    public static PlayerProfile createProfile(UUID id) {
        return new PlayerProfile(id, null);
    }

    public static PlayerProfile createProfile(String name) {
        return new PlayerProfile(null, name);
    }
}
