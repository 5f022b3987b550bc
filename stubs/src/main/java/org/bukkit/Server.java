// Stand-in Minecraft server: it loads a plug-in jar as a real server does and lets a person drive it from its console.
// Usage: java -jar stand-in-server.jar <plug-in jar> [other enabled plug-in names, such as AuthMe]
package org.bukkit;

import fr.xephi.authme.events.AuthMeAsyncPreLoginEvent;
import fr.xephi.authme.events.LoginEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }
    };

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) root.removeHandler(handler);
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String name = record.getLoggerName();
                System.out.println("[" + record.getLevel() + "] " + (name.equals("Minecraft") ? "" : "[" + name + "] ") + record.getMessage());
                if (record.getThrown() != null) record.getThrown().printStackTrace(System.out);
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}), Arrays.copyOfRange(args, 1, args.length));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            server.dispatch(line);
        }
        server.stop();
    }

    public File getFolder() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    // Reads plugin.yml from the loader, creates the plug-in's main class and enables it, after the other plug-ins named.
    @SuppressWarnings("unchecked")
    public synchronized void load(ClassLoader loader, String... others) throws ReflectiveOperationException {
        for (String other : others) pluginManager.enablePlugin(other);
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        ((Map<String, Object>) description.get("commands")).keySet().forEach(name -> commands.put(name, new Command()));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"));
        plugin.onEnable();
        pluginManager.enablePlugin((String) description.get("name"));
    }

    /**
     * In Bukkit, runTaskLater belongs to the BukkitScheduler and takes the plug-in first. This one
     * takes only the task and counts each tick as 50 ms of real time on one thread.
     */
    public void runTaskLater(Runnable task, long ticks) {
        scheduler.schedule(() -> safely(task), ticks * 50, TimeUnit.MILLISECONDS);
    }

    // Runs one console line on the server's thread (a player's action or a console command), then the tasks that it started for the next tick.
    public void dispatch(String line) {
        safely(() -> {
            String[] words = line.split(" ", 3);
            switch (words[0]) {
                case "join":
                    pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
                    break;
                case "op":
                    player(words[1]).setOp(true);
                    break;
                case "login":
                    // AuthMe tells of each attempt before it checks the password, and of the login once the password is right.
                    callAsync(new AuthMeAsyncPreLoginEvent(player(words[1])));
                    if (words.length > 2 && words[2].equals("wrong")) {
                        System.out.println(words[1] + " typed a wrong password");
                    } else {
                        pluginManager.callEvent(new LoginEvent(player(words[1])));
                    }
                    break;
                case "chat":
                    chat(player(words[1]), words[2]);
                    break;
                case "click":
                    click(player(words[1]), words[2].split(" "));
                    break;
                default:
                    command(console, line);
            }
        });
        try {
            scheduler.submit(() -> {}).get();
        } catch (InterruptedException | ExecutionException exc) {
            throw new IllegalStateException(exc);
        }
    }

    // Waits for the tasks still due, then ends the server's thread.
    public void stop() throws InterruptedException {
        scheduler.shutdown();
        scheduler.awaitTermination(1, TimeUnit.DAYS);
    }

    private synchronized void safely(Runnable action) {
        try {
            action.run();
        } catch (RuntimeException exc) {
            Bukkit.getLogger().log(Level.SEVERE, "Error on the server", exc);
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    private void chat(Player player, String text) {
        // A slash line runs the command at once. A real server first passes it through
        // PlayerCommandPreprocessEvent, which this stub never sends.
        if (text.startsWith("/")) {
            command(player, text.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        callAsync(event);
        if (!event.isCancelled()) System.out.println("<" + player.getName() + "> " + text);
    }

    // Passes the event on a thread of its own, as a real server passes a player's chat, and waits for it.
    private void callAsync(Object event) {
        Thread thread = new Thread(() -> pluginManager.callEvent(event));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException exc) {
            throw new IllegalStateException(exc);
        }
    }

    private void click(Player player, String[] args) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            System.out.println(player.getName() + " has no inventory open");
            return;
        }
        ClickType click = args.length < 2 ? ClickType.LEFT : args[1].equals("shift") ? ClickType.SHIFT_LEFT : ClickType.valueOf(args[1].toUpperCase());
        pluginManager.callEvent(new InventoryClickEvent(player, view.getTopInventory(), Integer.parseInt(args[0]), click));
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.split(" ");
        // Only the typed name is lowered here, and plugin.yml names are stored as written.
        // Bukkit's command map lowers both, so here a mixed-case name from plugin.yml is never
        // found.
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }
}
