// Stand-in for Bukkit's listener: a class whose @EventHandler methods get the server's events.
package org.bukkit.event;

public interface Listener {}
