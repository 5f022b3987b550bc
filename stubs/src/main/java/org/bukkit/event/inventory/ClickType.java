// Stand-in for Bukkit's click types: the mouse clicks that the stand-in's console can make.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT, SHIFT_LEFT;

    public boolean isKeyboardClick() {
        return false;
    }
}
