// Stand-in for Paper's World: keeps spawned entities and records the particles shown.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.bukkit.entity.Entity;

public class World {
    public record ShownParticle(Particle particle, Location location, Object data) {
    }

    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private final List<ShownParticle> particles = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Completes at once with an empty chunk, where Paper may finish the future later, once the
     * chunk has loaded.
     */
    public CompletableFuture<Chunk> getChunkAtAsync(Location location) {
        return CompletableFuture.completedFuture(new Chunk() {
        });
    }

    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<T> function) {
        try {
            T entity = type.getDeclaredConstructor().newInstance();
            entity.teleport(location);
            function.accept(entity);
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName(), e);
        }
    }

    /** The entities still in the world; removed ones are dropped. */
    public List<Entity> getEntities() {
        entities.removeIf(Entity::isDead);
        return new ArrayList<>(entities);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data, boolean force) {
        if (particle == Particle.REDSTONE && !(data instanceof Particle.DustOptions)) throw new IllegalArgumentException("REDSTONE needs DustOptions, not " + data);
        // Count, offsets, extra and force are ignored and the particle is only recorded, where
        // Paper sends it to nearby players.
        particles.add(new ShownParticle(particle, location.clone(), data));
    }

    /** Every particle shown so far, oldest first; the caller may clear it. */
    public List<ShownParticle> getParticles() {
        return particles;
    }
}
