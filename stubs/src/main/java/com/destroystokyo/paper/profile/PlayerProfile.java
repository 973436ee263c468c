// Stand-in for Paper's PlayerProfile: an id or a name with properties; no sign-in service is asked.
package com.destroystokyo.paper.profile;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class PlayerProfile {
    private final UUID id;
    private final String name;
    private final Set<ProfileProperty> properties = new LinkedHashSet<>();

    public PlayerProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Set<ProfileProperty> getProperties() {
        return properties;
    }

    /** Completes at once with this profile as it stands, since no sign-in service is called. */
    public CompletableFuture<PlayerProfile> update() {
        return CompletableFuture.completedFuture(this);
    }
}
