/*
 * Exposes head queries over the head manager: name checks, and lookups of an active head's
 * location or display entity wrapped in Optionals that are empty when nothing is found.
 */
package jn.willfrydev.xheadturns.api;

import java.util.Optional;
import java.util.Set;

import jn.willfrydev.xheadturns.manager.HeadManager;
import jn.willfrydev.xheadturns.object.FloatingHead;

import org.bukkit.Location;
import org.bukkit.entity.ItemDisplay;
import org.jetbrains.annotations.NotNull;

public class xHeadTurnsAPI {

    private final HeadManager headManager;

    public xHeadTurnsAPI(HeadManager headManager) {
        this.headManager = headManager;
    }

    /**
     * Matches names ignoring case, while the lookups below lowercase the name and need a matching
     * active-map key, so a true result here does not promise a non-empty lookup.
     */
    public boolean headExists(@NotNull String name) {
        return headManager.getHeadNames().stream().anyMatch(headName -> headName.equalsIgnoreCase(name));
    }

    public Set<String> getHeadNames() {
        return headManager.getHeadNames();
    }

    public Optional<Location> getHeadLocation(@NotNull String name) {
        FloatingHead head = getFloatingHead(name);
        return head != null ? Optional.ofNullable(head.getLocation()) : Optional.empty();
    }

    public Optional<ItemDisplay> getHeadEntity(@NotNull String name) {
        FloatingHead head = getFloatingHead(name);
        return head != null ? Optional.ofNullable(head.getItemDisplay()) : Optional.empty();
    }

    /**
     * Returns null when no active head is stored under the lowercased name.
     */
    private FloatingHead getFloatingHead(String name) {
        return headManager.getActiveHeads().get(name.toLowerCase());
    }
}
