// Stand-in for Paper's console: prints what it gets and the commands it runs, and keeps them.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<>();
    private final List<String> commandsRun = new ArrayList<>();

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public void sendMessage(Component message) {
        messages.add(Server.plain(message));
        System.out.println("[to console] " + Server.plain(message));
    }

    /**
     * Only records and prints the line; no command is run.
     */
    public void ran(String commandLine) {
        commandsRun.add(commandLine);
        System.out.println("[console runs] /" + commandLine);
    }

    public List<String> getMessages() {
        return messages;
    }

    public List<String> getCommandsRun() {
        return commandsRun;
    }
}
