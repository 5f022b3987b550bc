// Stand-in for a player on the stand-in server: what it is sent and the sounds that it hears are printed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {
    private boolean op;

    public Player(String name) {
        super(name);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Any permission equals op here, unlike Bukkit's defaults.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + getName() + "] sound " + sound);
    }

    public Location getLocation() {
        return new Location();
    }
}
