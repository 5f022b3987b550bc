// Stand-in for Bukkit's event of a click on a slot of an open inventory; the stand-in moves no items.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final HumanEntity who;
    private final Inventory inventory;
    private final int slot;
    private final ClickType click;

    public InventoryClickEvent(HumanEntity who, Inventory inventory, int slot, ClickType click) {
        this.who = who;
        this.inventory = inventory;
        this.slot = slot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public Inventory getClickedInventory() {
        return inventory;
    }

    public ItemStack getCurrentItem() {
        return inventory.getItem(slot);
    }

    /**
     * Cancelling has no effect here; in Bukkit it keeps the clicked item from moving.
     */
    public void setCancelled(boolean cancelled) {}

    public int getSlot() {
        return slot;
    }

    public InventoryAction getAction() {
        return click == ClickType.LEFT ? InventoryAction.PICKUP_ALL
                : click == ClickType.RIGHT ? InventoryAction.PICKUP_HALF : InventoryAction.MOVE_TO_OTHER_INVENTORY;
    }

    public boolean isShiftClick() {
        return click == ClickType.SHIFT_LEFT;
    }

    public ClickType getClick() {
        return click;
    }
}
