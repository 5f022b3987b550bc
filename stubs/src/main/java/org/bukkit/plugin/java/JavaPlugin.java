// Stand-in for Bukkit's JavaPlugin: a plug-in's main class, its data folder plugins/<name>/ and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private String name;
    private FileConfiguration config;

    // Called by the stand-in server as it loads the plug-in, before onEnable.
    public final void init(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public void onEnable() {}

    public Server getServer() {
        return server;
    }

    /**
     * Bukkit gives a PluginLogger that prefixes the plug-in name; this stub gives a plain named
     * logger.
     */
    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public Command getCommand(String name) {
        return server.getPluginCommand(name);
    }

    private File getConfigFile() {
        return new File(server.getFolder(), "plugins/" + name + "/config.yml");
    }

    public void saveDefaultConfig() {
        File file = getConfigFile();
        if (file.exists()) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException exc) {
            throw new UncheckedIOException(exc);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        try {
            // Unlike Bukkit, this stub sets no config.yml defaults from the jar and throws on read
            // failure rather than logging.
            config = FileConfiguration.load(getConfigFile());
        } catch (IOException exc) {
            throw new UncheckedIOException(exc);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(getConfigFile());
        } catch (IOException exc) {
            throw new UncheckedIOException(exc);
        }
    }
}
