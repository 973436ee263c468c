// Stand-in for Paper's Interaction: an invisible clickable box.
package org.bukkit.entity;

public class Interaction extends Entity {
    private float width = 1;
    private float height = 1;

    public float getInteractionWidth() {
        return width;
    }

    public void setInteractionWidth(float width) {
        this.width = width;
    }

    public float getInteractionHeight() {
        return height;
    }

    public void setInteractionHeight(float height) {
        this.height = height;
    }
}
