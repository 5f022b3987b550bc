// Stand-in for Bukkit's enchantments: the one that makes the editor's items glow.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment DURABILITY = new Enchantment();
}
