// Stand-in for Paper's Location: a world and a position.
package org.bukkit;

public class Location implements Cloneable {
    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location subtract(double x, double y, double z) {
        return add(-x, -y, -z);
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    @Override
    public String toString() {
        // Two-decimal text, unlike Bukkit's Location{world=…} form; Start and tests compare
        // positions by it.
        return String.format("%s %.2f, %.2f, %.2f", world == null ? "?" : world.getName(), x, y, z);
    }
}
