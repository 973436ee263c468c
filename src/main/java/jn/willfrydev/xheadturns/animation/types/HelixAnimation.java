package jn.willfrydev.xheadturns.animation.types;

import java.util.Map;

import jn.willfrydev.xheadturns.animation.Animation;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ItemDisplay;

public class HelixAnimation implements Animation {
    @Override
    public void play(ItemDisplay display, ConfigurationSection config, Map<String, Object> animationState) {
        // Stored values must be Double. Any other boxed type in the map fails on this cast.
        double angle = (double) animationState.getOrDefault("angle", 0.0);
        double y = (double) animationState.getOrDefault("y", 0.0);

        Location center = display.getLocation();
        // "size" is the helix radius in blocks, default 1.
        double radius = config.getDouble("size", 1.0);

        // Names are matched case-insensitively, and an unknown name falls back to REDSTONE.
        Particle particle = getParticle(config.getString("particle", "REDSTONE"));
        Object particleData = getParticleData(particle, config.getString("color"));

        double x1 = radius * Math.cos(angle);
        double z1 = radius * Math.sin(angle);
        // Count 0 with zero offsets puts one particle exactly at the point. The trailing true
        // forces it to show to distant players.
        center.getWorld().spawnParticle(particle, center.clone().add(x1, y, z1), 0, 0, 0, 0, 0, particleData, true);

        // Second strand sits on the opposite side of the circle
        double x2 = -x1;
        double z2 = -z1;
        center.getWorld().spawnParticle(particle, center.clone().add(x2, y, z2), 0, 0, 0, 0, 0, particleData, true);

        // Reset y once it rises past 1.5x the display's vertical scale, otherwise keep increasing
        animationState.put("angle", angle + (Math.PI / 16));
        // Each call turns π/16, so a full circle takes 32 calls. With a scale y of 1, y climbs 0.1
        // per call and drops to 0 after about 16 calls.
        animationState.put("y", y > display.getTransformation().getScale().y() * 1.5 ? 0.0 : y + 0.1);
    }

    static Particle getParticle(String name) {
        try { return Particle.valueOf(name.toUpperCase()); } catch (Exception e) { return Particle.REDSTONE; }
    }

    static Object getParticleData(Particle particle, String colorString) {
        // "color" is "r,g,b", e.g. "255, 0, 0", and is used only for REDSTONE. Without it, or with
        // another part count, REDSTONE is red, as it needs dust options; other particles get null.
        if (particle == Particle.REDSTONE && colorString != null) {
            String[] rgb = colorString.split(",");
            if (rgb.length == 3) {
                return new Particle.DustOptions(Color.fromRGB(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim())), 1.0f);
            }
        }
        return particle == Particle.REDSTONE ? new Particle.DustOptions(Color.fromRGB(255, 0, 0), 1.0f) : null;
    }
}
