// Stand-in for Paper's SkullMeta: the profile a skull shows.
package org.bukkit.inventory.meta;

import com.destroystokyo.paper.profile.PlayerProfile;

public class SkullMeta extends ItemMeta {
    private PlayerProfile playerProfile;

    public PlayerProfile getPlayerProfile() {
        return playerProfile;
    }

    public void setPlayerProfile(PlayerProfile playerProfile) {
        this.playerProfile = playerProfile;
    }
}
