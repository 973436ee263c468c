// Stand-in for Paper 1.20's Particle: a few particle kinds and the dust colour.
package org.bukkit;

public enum Particle {
    REDSTONE, FLAME, HEART, END_ROD, SOUL_FIRE_FLAME, VILLAGER_HAPPY;

    public record DustOptions(Color color, float size) {
    }
}
