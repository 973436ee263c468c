/*
 * Declares one animation step for an item display, driven by a config section and a mutable state
 * map.
 */
package jn.willfrydev.xheadturns.animation;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ItemDisplay;

public interface Animation {
    void play(ItemDisplay display, ConfigurationSection config, Map<String, Object> animationState);
}
