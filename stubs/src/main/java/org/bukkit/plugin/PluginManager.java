// Stand-in for Paper's PluginManager: loads the plugin that plugin.yml names, and calls listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();
    private final Set<String> enabled = new HashSet<>();

    /** A listener registered twice is called twice, as in Paper. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            // Only public methods are found, and priority and ignoreCancelled play no part, where
            // Paper also calls non-public handlers and orders them.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        // A handler's exception ends the call here, where Paper logs it and goes
                        // on to the other handlers.
                        throw new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    /** Creates the main class that plugin.yml on the classpath names, with the given data folder. */
    public JavaPlugin loadPlugin(File dataFolder) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(Bukkit.getServer(), description, dataFolder);
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin) {
        enabled.add(plugin.getName());
        plugin.onEnable();
    }

    /** Marks a plugin that is not loaded here, such as PlaceholderAPI, as enabled. */
    public void enablePlugin(String name) {
        enabled.add(name);
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        enabled.remove(plugin.getName());
    }
}
