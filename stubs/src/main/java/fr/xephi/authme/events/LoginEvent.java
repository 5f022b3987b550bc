// Stand-in for AuthMe's event of a player logged in with the right password.
package fr.xephi.authme.events;

import org.bukkit.entity.Player;

public class LoginEvent {
    private final Player player;

    public LoginEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
