/*
 * Names the available animations, each holding one shared Animation instance, while NONE holds
 * none.
 */
package jn.willfrydev.xheadturns.animation;

import jn.willfrydev.xheadturns.animation.types.HelixAnimation;
import jn.willfrydev.xheadturns.animation.types.SphereAnimation;

public enum AnimationType {
    NONE(null),
    HELIX(new HelixAnimation()),
    SPHERE(new SphereAnimation());

    private final Animation animation;

    AnimationType(Animation animation) {
        this.animation = animation;
    }

    /**
     * Returns the single instance built with the enum constant, so all callers share it; NONE
     * gives null.
     */
    public Animation createAnimation() {
        return this.animation;
    }

    public static AnimationType fromString(String text) {
        for (AnimationType type : values()) {
            if (type.name().equalsIgnoreCase(text)) {
                return type;
            }
        }
        // Unmatched or null text yields NONE, since equalsIgnoreCase is false for null.
        return NONE;
    }
}
