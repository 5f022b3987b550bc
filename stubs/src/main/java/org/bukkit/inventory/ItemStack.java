// Stand-in for Bukkit's item stack: a material, its data value and its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private short durability;
    private ItemMeta meta = new ItemMeta();

    /**
     * The amount is ignored here, while Bukkit's stack keeps it.
     */
    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.durability = damage;
    }

    public ItemMeta getItemMeta() {
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    @Override
    public String toString() {
        return type + ":" + durability + " " + meta;
    }
}
