// Stand-in for Paper's Inventory: a titled chest menu of slots.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class Inventory {
    private final ItemStack[] slots;
    private final Component title;

    public Inventory(int size, Component title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public Component title() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    /** Puts each item in the first empty slot; what does not fit is left out. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < slots.length; slot++) {
                if (slots[slot] == null) {
                    slots[slot] = item;
                    break;
                }
            }
        }
    }
}
