// Stand-in for Paper's Material: the one item the plugin makes.
package org.bukkit;

public enum Material {
    PLAYER_HEAD
}
