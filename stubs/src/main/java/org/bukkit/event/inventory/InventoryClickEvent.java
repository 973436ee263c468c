// Stand-in for Paper's InventoryClickEvent: a player's left or right click on a slot.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final Inventory inventory;
    private final int slot;
    private final boolean rightClick;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot, boolean rightClick) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
        this.rightClick = rightClick;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The stand-in's clicks are all in the menu itself. */
    public Inventory getClickedInventory() {
        return inventory;
    }

    public ItemStack getCurrentItem() {
        return inventory.getItem(slot);
    }

    public boolean isLeftClick() {
        return !rightClick;
    }

    public boolean isRightClick() {
        return rightClick;
    }
}
