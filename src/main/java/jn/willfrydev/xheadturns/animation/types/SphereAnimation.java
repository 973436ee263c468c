package jn.willfrydev.xheadturns.animation.types;

import java.util.Map;

import jn.willfrydev.xheadturns.animation.Animation;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ItemDisplay;

public class SphereAnimation implements Animation {
    @Override
    public void play(ItemDisplay display, ConfigurationSection config, Map<String, Object> animationState) {
        // Stored values must be Double, as in HelixAnimation.
        double azimuth = (double) animationState.getOrDefault("azimuth", 0.0);
        double polar = (double) animationState.getOrDefault("polar", 0.0);

        Location center = display.getLocation();
        // "size" is the sphere radius in blocks, default 1.
        double radius = config.getDouble("size", 1.0);

        Particle particle = HelixAnimation.getParticle(config.getString("particle", "REDSTONE"));
        Object particleData = HelixAnimation.getParticleData(particle, config.getString("color"));

        double x = radius * Math.sin(polar) * Math.cos(azimuth);
        double y = radius * Math.cos(polar);
        double z = radius * Math.sin(polar) * Math.sin(azimuth);
        center.getWorld().spawnParticle(particle, center.clone().add(x, y, z), 0, 0, 0, 0, 0, particleData, true);

        // Each call turns π/8 around the vertical axis and moves π/64 from the top pole down, so
        // 64 calls spiral over the whole sphere before it starts again at the top.
        animationState.put("azimuth", azimuth + (Math.PI / 8));
        animationState.put("polar", polar + (Math.PI / 64) > Math.PI ? 0.0 : polar + (Math.PI / 64));
    }
}
