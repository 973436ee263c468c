// Stand-in for Paper's TextDisplay: a display showing text.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.Color;

public class TextDisplay extends Display {
    public enum TextAlignment {
        CENTER, LEFT, RIGHT
    }

    private Component text = Component.empty();
    private Color backgroundColor;
    private TextAlignment alignment = TextAlignment.CENTER;

    public Component text() {
        return text;
    }

    public void text(Component text) {
        this.text = text;
    }

    /**
     * Write-only here; Paper also offers getBackgroundColor and getAlignment.
     */
    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setAlignment(TextAlignment alignment) {
        this.alignment = alignment;
    }
}
