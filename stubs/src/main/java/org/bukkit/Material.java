// Stand-in for Bukkit's materials: the ones that the editor shows.
package org.bukkit;

public enum Material {
    STAINED_GLASS_PANE, WOOL, PAPER
}
