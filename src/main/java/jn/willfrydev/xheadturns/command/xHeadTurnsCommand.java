/*
 * Routes the main command and its four shortcut commands to one handler: each shortcut is treated
 * as a fixed subcommand with its arguments passed through, while the main command takes the
 * subcommand from its first argument. Each subcommand checks sender type and permission, then
 * hands the work to the config manager, head manager or list GUI, and feedback is sent as
 * configured message keys. Tab completion mirrors the same routing, offering subcommands, head
 * names or preset names filtered by the typed prefix and the sender's permissions.
 */
package jn.willfrydev.xheadturns.command;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jn.willfrydev.xheadturns.xHeadTurns;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class xHeadTurnsCommand implements CommandExecutor, TabCompleter {

    private final xHeadTurns plugin;

    public xHeadTurnsCommand(xHeadTurns plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Uses the registered command name rather than the typed label, so a plugin.yml alias of a
        // shortcut still routes to the right case.
        String commandLabel = command.getName().toLowerCase();

        // Handle direct aliases by adapting the arguments array
        String subCommand;
        // subArgs never contains the subcommand word, so the cases below index it the same way for
        // shortcuts and the main command.
        String[] subArgs;

        switch (commandLabel) {
            case "xhtc":
                subCommand = "create";
                subArgs = args;
                break;
            case "xhtd":
                subCommand = "delete";
                subArgs = args;
                break;
            case "xhtr":
                subCommand = "reload";
                subArgs = args;
                break;
            case "xhtl":
                subCommand = "list";
                subArgs = args;
                break;
            default: // This is for the main /xheadturns command
                if (args.length == 0) {
                    sendHelpMessage(sender);
                    return true;
                }
                subCommand = args[0].toLowerCase();
                // Example: /xheadturns create myhead helix gives args [create, myhead, helix], so
                // subCommand is create and subArgs is [myhead, helix], the same array /xhtc myhead
                // helix passes directly.
                subArgs = Arrays.copyOfRange(args, 1, args.length);
                break;
        }

        switch (subCommand) {
            case "help":
                sendHelpMessage(sender);
                break;
            case "reload":
                if (!sender.hasPermission("xheadturns.reload")) {
                    plugin.getConfigManager().sendMessage(sender, "no-permission", Collections.emptyMap());
                    return true;
                }
                // Config is reloaded before heads, so reloadAllHeads runs against the freshly
                // loaded settings.
                plugin.getConfigManager().reloadConfig();
                plugin.getHeadManager().reloadAllHeads();
                plugin.getConfigManager().sendMessage(sender, "reload-success", Collections.emptyMap());
                break;
            case "create":
                // The player check comes before the permission check, so the console always gets
                // player-only here, whatever permissions it has.
                if (!(sender instanceof Player)) {
                    plugin.getConfigManager().sendMessage(sender, "player-only", Collections.emptyMap());
                    return true;
                }
                if (!sender.hasPermission("xheadturns.create")) {
                    plugin.getConfigManager().sendMessage(sender, "no-permission", Collections.emptyMap());
                    return true;
                }
                if (subArgs.length < 2) {
                    plugin.getConfigManager().sendMessage(sender, "create-usage", Collections.emptyMap());
                    return true;
                }
                // subArgs[0] is the head name and subArgs[1] the preset name, as tab completion
                // offers them; any further arguments are ignored.
                plugin.getHeadManager().createHead((Player) sender, subArgs[0], subArgs[1]);
                break;
            case "delete":
                if (!sender.hasPermission("xheadturns.delete")) {
                    plugin.getConfigManager().sendMessage(sender, "no-permission", Collections.emptyMap());
                    return true;
                }
                if (subArgs.length < 1) {
                    plugin.getConfigManager().sendMessage(sender, "delete-usage", Collections.emptyMap());
                    return true;
                }
                // Unlike create and list, delete also works from the console; the sender is passed
                // so the head manager can reply to it.
                plugin.getHeadManager().deleteHead(subArgs[0], sender);
                break;
            case "list":
                if (!(sender instanceof Player)) {
                    plugin.getConfigManager().sendMessage(sender, "player-only", Collections.emptyMap());
                    return true;
                }
                if (!sender.hasPermission("xheadturns.list")) {
                    plugin.getConfigManager().sendMessage(sender, "no-permission", Collections.emptyMap());
                    return true;
                }
                // The list is shown only as an inventory GUI, which is why this subcommand
                // requires a player.
                plugin.getHeadListGUI().open((Player) sender);
                break;
            default:
                // Reached only from the main command, since every shortcut maps to a known
                // subcommand.
                plugin.getConfigManager().sendMessage(sender, "unknown-command", Collections.emptyMap());
                break;
        }
        // Returning true stops Bukkit from printing the plugin.yml usage text; each error path has
        // already sent its own message.
        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        String commandLabel = command.getName().toLowerCase();

        // Direct alias completions (they don't need sub-arguments)
        if (commandLabel.equals("xhtr") || commandLabel.equals("xhtl")) {
            return Collections.emptyList();
        }

        // /xhtd <name>
        if (commandLabel.equals("xhtd") && args.length == 1 && sender.hasPermission("xheadturns.delete")) {
            return plugin.getHeadManager().getHeadNames().stream()
                    .filter(name -> name.toLowerCase().startsWith(args[0].toLowerCase()))
                    .collect(Collectors.toList());
        }

        // /xhtc <name> <preset>
        if (commandLabel.equals("xhtc") && args.length == 2 && sender.hasPermission("xheadturns.create")) {
            return plugin.getConfigManager().getPresetNames().stream()
                    .filter(name -> name.toLowerCase().startsWith(args[1].toLowerCase()))
                    .collect(Collectors.toList());
        }

        // Main /xheadturns command completions
        if (commandLabel.equals("xheadturns")) {
            if (args.length == 1) {
                // help is always offered, while the other four need the permission node named
                // after them, the same nodes onCommand checks, so /xheadturns d with only
                // xheadturns.delete suggests [delete].
                return Stream.of("help", "reload", "create", "delete", "list")
                        .filter(s -> sender.hasPermission("xheadturns." + s) || s.equals("help"))
                        .filter(s -> s.toLowerCase().startsWith(args[0].toLowerCase()))
                        .collect(Collectors.toList());
            }
            // The head name sits one position later than in /xhtd because args[0] holds the
            // subcommand.
            if (args.length == 2 && args[0].equalsIgnoreCase("delete") && sender.hasPermission("xheadturns.delete")) {
                return plugin.getHeadManager().getHeadNames().stream()
                        .filter(name -> name.toLowerCase().startsWith(args[1].toLowerCase()))
                        .collect(Collectors.toList());
            }
            // Likewise the preset is args[2], after the subcommand and the new head's name.
            if (args.length == 3 && args[0].equalsIgnoreCase("create") && sender.hasPermission("xheadturns.create")) {
                return plugin.getConfigManager().getPresetNames().stream()
                        .filter(name -> name.toLowerCase().startsWith(args[2].toLowerCase()))
                        .collect(Collectors.toList());
            }
        }

        // An empty list rather than null, because Bukkit falls back to suggesting online player
        // names when a completer returns null.
        return Collections.emptyList();
    }

    /**
     * Help text comes entirely from the config manager, so the help subcommand and a bare
     * /xheadturns show the same lines.
     */
    private void sendHelpMessage(CommandSender sender) {
        plugin.getConfigManager().sendHelpMessage(sender);
    }
}
