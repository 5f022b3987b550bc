// Stand-in for Bukkit's inventory actions: those of a left, right and shift click.
package org.bukkit.event.inventory;

public enum InventoryAction {
    PICKUP_ALL, PICKUP_HALF, MOVE_TO_OTHER_INVENTORY
}
