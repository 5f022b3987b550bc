// Stand-in for Bukkit's human entity: a player's name and the inventory that it has open, opened only on the server's thread.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class HumanEntity {
    private final String name;
    private InventoryView view;

    HumanEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void openInventory(Inventory inventory) {
        if (!Bukkit.isPrimaryThread()) throw new IllegalStateException("Inventory opened off the server's thread");
        view = new InventoryView(inventory);
        System.out.println("[" + name + "] opens " + inventory);
    }

    public void closeInventory() {
        // Fires no close event here, unlike Bukkit.
        view = null;
    }

    public InventoryView getOpenInventory() {
        return view;
    }
}
