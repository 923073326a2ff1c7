// Stand-in for the Spigot 1.8.8 API: the look of a firework's explosion.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {

    public enum Type {
        STAR
    }

    private final boolean flicker;
    private final boolean trail;
    private final Type type;
    private final List<Color> colors;

    private FireworkEffect(Builder builder) {
        flicker = builder.flicker;
        trail = builder.trail;
        type = builder.type;
        colors = new ArrayList<>(builder.colors);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private boolean flicker;
        private boolean trail;
        /**
         * Stays null when never set, while Bukkit's builder defaults to BALL.
         */
        private Type type;
        private final List<Color> colors = new ArrayList<>();

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        /**
         * This stub builds even with no colour. Bukkit throws an IllegalStateException in that
         * case.
         */
        public FireworkEffect build() {
            return new FireworkEffect(this);
        }
    }
}
