// Stand-in for Bukkit's runnable task, run on the stand-in server's thread.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Bukkit rejects rescheduling; not here.
     */
    public void runTask(JavaPlugin plugin) {
        plugin.getServer().runTaskLater(this, 0);
    }

    public void runTaskLater(JavaPlugin plugin, long delay) {
        plugin.getServer().runTaskLater(this, delay);
    }
}
