/*
 * Plugin entry point. On enable it publishes itself through a static field and writes the default
 * config if none exists. It then registers the join, inventory-click and chat listeners, binds the
 * welcomemessage command, and adds the AuthMe join listener only when that plugin is enabled.
 */
package it.alravia.welcomemessage;

import it.alravia.welcomemessage.commands.CommandHandler;
import it.alravia.welcomemessage.editor.ChatEvent;
import it.alravia.welcomemessage.editor.ClickEvent;
import it.alravia.welcomemessage.listeners.AuthmeJoinEvent;
import it.alravia.welcomemessage.listeners.JoinEvent;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WelcomeMessage extends JavaPlugin {
    public static WelcomeMessage instance;
    /**
     * Maps each player who is typing a line in chat to the line index being written; an index
     * equal to the current line count means the line is appended.
     */
    public static HashMap<Player, Integer> players = new HashMap<>();
    @Override
    public void onEnable() {
        // Must be set before the listeners and command handler are built, because their field
        // initializers read instance.getConfig().
        instance = this;
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(new JoinEvent(), this);
        getServer().getPluginManager().registerEvents(new ClickEvent(), this);
        getServer().getPluginManager().registerEvents(new ChatEvent(), this);
        getCommand("welcomemessage").setExecutor(new CommandHandler());
        if(Bukkit.getPluginManager().isPluginEnabled("AuthMe")) {
            getServer().getPluginManager().registerEvents(new AuthmeJoinEvent(), this);
            getLogger().info("Hooked into AuthMe");
        } else {
            if(getConfig().getBoolean("authme_integration")) {
                getLogger().warning("AuthMe not found event if AuthMe Integration is enabled, disabling feature!");
            }
        }
        Bukkit.getConsoleSender().sendMessage("§2[WelcomeMessage] Plugin loaded successfully!");
    }
}
