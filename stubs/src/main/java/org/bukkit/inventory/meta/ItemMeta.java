// Stand-in for Bukkit's item meta: the name and lore that the stand-in prints; it draws no glow.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    private String displayName;
    private List<String> lore;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    /**
     * Ignored here; Bukkit's ItemMeta records the enchantment.
     */
    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {}

    public void addItemFlags(ItemFlag... flags) {}

    @Override
    public String toString() {
        return displayName + (lore == null ? "" : " " + lore);
    }
}
