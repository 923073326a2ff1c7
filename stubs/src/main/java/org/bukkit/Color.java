// Stand-in for the Spigot 1.8.8 API: an RGB colour.
package org.bukkit;

public final class Color {

    public static final Color WHITE = fromRGB(0xFFFFFF);
    public static final Color RED = fromRGB(0xFF0000);
    public static final Color BLUE = fromRGB(0x0000FF);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public static Color fromRGB(int rgb) {
        // There is no range check here. Bukkit rejects values above 0xFFFFFF.
        return new Color(rgb);
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
