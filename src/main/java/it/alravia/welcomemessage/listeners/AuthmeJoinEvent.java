/*
 * Sends the configured welcome lines and sound to a player after AuthMe reports a login, but only
 * when authme_integration is true and the AuthMe plugin is enabled. Each line in message has &
 * turned into § and its PlaceholderAPI placeholders filled for the player. A nonzero send_delay
 * postpones the sound and lines by that many ticks through a scheduled task; zero sends them at
 * once.
 */
package it.alravia.welcomemessage.listeners;

import fr.xephi.authme.events.LoginEvent;

import it.alravia.welcomemessage.Methods;
import it.alravia.welcomemessage.WelcomeMessage;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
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
		if (!config.getBoolean("authme_integration")) return;
		if (!WelcomeMessage.instance.getServer().getPluginManager().isPluginEnabled("AuthMe")) return;
		Player p = e.getPlayer();
		// send_delay is in server ticks, so 40 sends the message 40 ticks after login.
		if (config.getInt("send_delay") != 0) {
			new BukkitRunnable() {

				@Override
				public void run() {
					doSound(p);
					config.getStringList("message").forEach(line -> {
						if (line.contains("[center]")) {
							// The [center] tag is removed before sending so it never shows; & has
							// no regex meaning here, so every & becomes §.
							Methods.sendCenteredMessage(p, PlaceholderAPI.setPlaceholders(p, line.replace("[center]", "").replaceAll("&", "§")));
						} else {
							p.sendMessage(PlaceholderAPI.setPlaceholders(p, line.replaceAll("&", "§")));
						}
					});
				}

			}.runTaskLater(WelcomeMessage.instance, config.getInt("send_delay"));
		} else {
			doSound(p);
			config.getStringList("message").forEach(line -> {
				if (line.contains("[center]")) {
					Methods.sendCenteredMessage(p, PlaceholderAPI.setPlaceholders(p, line.replace("[center]", "").replaceAll("&", "§")));
				} else {
					p.sendMessage(PlaceholderAPI.setPlaceholders(p, line.replaceAll("&", "§")));
				}
			});
		}

	}

	private void doSound(Player p) {
		final FileConfiguration config = WelcomeMessage.instance.getConfig();
		// Any casing of "none" turns the sound off.
		if (config.getString("sound").equalsIgnoreCase("none")) return;
		try {
			// The name must match a Sound constant exactly; a bad name is logged below instead of
			// breaking the message. Volume and pitch are both 1.
			p.playSound(p.getLocation(), Sound.valueOf(config.getString("sound")), 1, 1);
		} catch (NullPointerException | IllegalArgumentException exc) {
			Bukkit.getLogger().warning("Sound " + config.getString("sound") + " doesn't exists!");
		}
	}
}
