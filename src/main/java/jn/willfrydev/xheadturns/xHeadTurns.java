/*
 * Plugin entry point that wires the parts together on enable: it builds the config manager, head
 * manager, list GUI and the static API, registers the head manager as an event listener, spawns
 * all heads and binds the main and four shortcut commands to one shared executor. On disable it
 * removes the spawned heads. The getters expose the managers to the command executor and other
 * classes that hold the plugin.
 */
package jn.willfrydev.xheadturns;

import jn.willfrydev.xheadturns.api.xHeadTurnsAPI;
import jn.willfrydev.xheadturns.command.xHeadTurnsCommand;
import jn.willfrydev.xheadturns.gui.HeadListGUI;
import jn.willfrydev.xheadturns.manager.ConfigManager;
import jn.willfrydev.xheadturns.manager.HeadManager;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class xHeadTurns extends JavaPlugin {

    private ConfigManager configManager;
    private HeadManager headManager;
    private HeadListGUI headListGUI;
    private static xHeadTurnsAPI api;

    @Override
    public void onEnable() {
        this.configManager = new ConfigManager(this);
        this.headManager = new HeadManager(this);
        this.headListGUI = new HeadListGUI(this);
        // Static and reassigned on each enable, so getApi returns null until onEnable has run.
        api = new xHeadTurnsAPI(this.headManager);

        // HeadListGUI registers itself in its constructor.
        getServer().getPluginManager().registerEvents(this.headManager, this);

        this.headManager.spawnAllHeads();

        xHeadTurnsCommand commandExecutor = new xHeadTurnsCommand(this);
        registerCommand("xheadturns", commandExecutor);
        registerCommand("xhtc", commandExecutor);
        registerCommand("xhtd", commandExecutor);
        registerCommand("xhtr", commandExecutor);
        registerCommand("xhtl", commandExecutor);

        getLogger().info("xHeadTurns plugin has been enabled!");
    }

    public static xHeadTurnsAPI getApi() {
        return api;
    }

    private void registerCommand(String commandName, xHeadTurnsCommand executor) {
        PluginCommand command = getCommand(commandName);
        if (command != null) {
            command.setExecutor(executor);
            command.setTabCompleter(executor);
        } else {
            // A command missing from plugin.yml is logged and skipped; the remaining commands are
            // still registered.
            getLogger().severe("Command '" + commandName + "' not found in plugin.yml.");
        }
    }

    @Override
    public void onDisable() {
        // Guarded because onDisable can run after an onEnable that failed before the head manager
        // was assigned.
        if (this.headManager != null) {
            this.headManager.removeAllHeads();
        }
        getLogger().info("xHeadTurns plugin has been disabled!");
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public HeadManager getHeadManager() {
        return headManager;
    }

    public HeadListGUI getHeadListGUI() {
        return headListGUI;
    }
}
