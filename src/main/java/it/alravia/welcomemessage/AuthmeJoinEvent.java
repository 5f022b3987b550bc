/*
 * Greets a player once AuthMe reports a successful login, playing the configured sound and sending
 * each configured message line, either at once or after a delay. It acts only when
 * authme_integration is true and the AuthMe plugin is enabled. Under that same condition JoinEvent
 * returns early, so only one of the two listeners greets a given player. Line handling matches
 * JoinEvent: & becomes §, placeholders are filled in, and lines containing [center] go through
 * Methods.sendCenteredMessage.
 */
package it.alravia.welcomemessage;

import fr.xephi.authme.events.LoginEvent;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class AuthmeJoinEvent implements Listener {

    @EventHandler
    public void onLogin(LoginEvent e) {
        final FileConfiguration config = WelcomeMessage.instance.getConfig();

        if (config.getBoolean("authme_integration") && WelcomeMessage.instance.getServer().getPluginManager().isPluginEnabled("AuthMe")) {
            Player p = e.getPlayer();
            // send_delay is read as scheduler ticks. Zero greets inside the event handler itself,
            // and any nonzero value is passed to runTaskLater so the same greeting runs later on
            // the main thread.
            if (config.getInt("send_delay") != 0) {

                new BukkitRunnable() {
                    @Override
                    public void run() {
                        p.playSound(p.getLocation(), Sound.valueOf(config.getString("sound")), 1, 1);
                        config.getStringList("message").forEach(line -> {
                            if (line.contains("[center]"))
                                Methods.sendCenteredMessage(p, PlaceholderAPI.setPlaceholders(p, line.replace("[center]", "").replaceAll("&", "§")));
                            else
                                p.sendMessage(PlaceholderAPI.setPlaceholders(p, line.replaceAll("&", "§")));
                        });
                    }
                }.runTaskLater(WelcomeMessage.instance, config.getInt("send_delay"));

            } else {
                p.playSound(p.getLocation(), Sound.valueOf(config.getString("sound")), 1, 1);
                config.getStringList("message").forEach(line -> {
                    if (line.contains("[center]"))
                        Methods.sendCenteredMessage(p, PlaceholderAPI.setPlaceholders(p, line.replace("[center]", "").replaceAll("&", "§")));
                    else
                        p.sendMessage(PlaceholderAPI.setPlaceholders(p, line.replaceAll("&", "§")));
                });
            }
        }
    }
}
