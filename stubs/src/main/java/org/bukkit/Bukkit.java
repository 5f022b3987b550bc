// Stand-in for the Bukkit API's static entry point: it hands each call to the stand-in server that runs.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    // The server's thread is the one that holds the server while it runs a console line or a task.
    public static boolean isPrimaryThread() {
        return Thread.holdsLock(server);
    }

    public static Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    /**
     * Any size passes here; Bukkit requires multiples of 9.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
