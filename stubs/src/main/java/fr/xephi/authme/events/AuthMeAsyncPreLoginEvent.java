// Stand-in for AuthMe's event of a player trying to log in, before the password is checked.
package fr.xephi.authme.events;

import org.bukkit.entity.Player;

public class AuthMeAsyncPreLoginEvent {
    private final Player player;

    public AuthMeAsyncPreLoginEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
