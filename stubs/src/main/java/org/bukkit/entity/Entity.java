// Stand-in for Paper's Entity: an id, a location and whether it was removed.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    private boolean dead;

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public void remove() {
        dead = true;
    }

    public boolean isDead() {
        return dead;
    }
}
