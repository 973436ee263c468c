// Stand-in for Paper's Color: an ARGB colour.
package org.bukkit;

public record Color(int alpha, int red, int green, int blue) {
    public static Color fromRGB(int red, int green, int blue) {
        return new Color(255, red, green, blue);
    }

    public static Color fromARGB(int alpha, int red, int green, int blue) {
        return new Color(alpha, red, green, blue);
    }
}
