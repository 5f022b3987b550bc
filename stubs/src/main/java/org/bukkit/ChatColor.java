// Stand-in for Bukkit's chat colours: the ones that the plug-in uses, printing as their colour codes.
package org.bukkit;

public enum ChatColor {
    RESET('r'), WHITE('f'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
