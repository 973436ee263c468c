// Stand-in for Paper's Server: worlds, commands, plugins, scheduler and console in memory.
package org.bukkit;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server() {
        Bukkit.server = this;
    }

    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public void registerCommand(PluginCommand command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    /** Runs a plugin's command; a line no plugin owns is only printed, as vanilla would run it. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (sender == console) {
            console.ran(commandLine);
        }
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            if (sender != console) {
                sender.sendMessage(Component.text("Unknown command: " + words[0]));
            }
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** What the tab key offers for a command line; a trailing space asks for the next word. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getTabCompleter() == null) {
            return Collections.emptyList();
        }
        return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** A component as the plain text a console shows, colour codes dropped. */
    public static String plain(Component component) {
        return component == null ? "" : LegacyComponentSerializer.legacySection().serialize(component).replaceAll("§.", "");
    }
}
