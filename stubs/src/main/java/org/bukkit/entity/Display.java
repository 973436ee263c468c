// Stand-in for Paper's Display: transformation, billboard and interpolation.
package org.bukkit.entity;

import org.bukkit.util.Transformation;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Display extends Entity {
    public enum Billboard {
        FIXED, VERTICAL, HORIZONTAL, CENTER
    }

    private Transformation transformation = new Transformation(new Vector3f(), new Quaternionf(), new Vector3f(1, 1, 1), new Quaternionf());
    private Billboard billboard = Billboard.FIXED;
    private int interpolationDuration;
    private int interpolationDelay;

    /** A copy, as Paper gives: changes show only through setTransformation. */
    public Transformation getTransformation() {
        return new Transformation(new Vector3f(transformation.getTranslation()), new Quaternionf(transformation.getLeftRotation()),
                new Vector3f(transformation.getScale()), new Quaternionf(transformation.getRightRotation()));
    }

    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    public void setBillboard(Billboard billboard) {
        this.billboard = billboard;
    }

    /**
     * Stored only, with no getter, and nothing is interpolated, where Paper animates the change
     * over these ticks.
     */
    public void setInterpolationDuration(int interpolationDuration) {
        this.interpolationDuration = interpolationDuration;
    }

    public void setInterpolationDelay(int interpolationDelay) {
        this.interpolationDelay = interpolationDelay;
    }
}
