/*
 * Handles the management command that reads and edits the message list in the plugin config. The
 * first argument picks a subcommand, ignoring case: reload rereads the file, get lists lines with
 * their indexes, and add, set and remove change the list. After a change they write the list back
 * with config.set and call saveConfig. With no arguments or an unknown subcommand, the help text
 * is shown.
 */
package it.alravia.welcomemessage;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class CommandHandler implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders without welcomemessage.manage get no reply at all, and returning true keeps
        // Bukkit from sending usage text.
        if (!sender.hasPermission("welcomemessage.manage")) return true;

        final FileConfiguration config = WelcomeMessage.instance.getConfig();


        if (args.length == 0) {
            helpMessage(sender);
        } else {
            switch (args[0].toLowerCase()) {
                case "reload":
                    WelcomeMessage.instance.reloadConfig();
                    sender.sendMessage("§a[WelcomeMessage] Plugin reloaded successfully!");
                    break;
                case "get":
                    sender.sendMessage("§e§lMESSAGE:");
                    // Indexes start at 0, matching the numbers remove and set expect. & codes are
                    // shown translated to § so the sender sees the colours.
                    for (int i = 0; i < config.getStringList("message").size(); i++) {
                        sender.sendMessage(i + ": \"" + config.getStringList("message").toArray()[i].toString().replaceAll("&", "§") + "\"");
                    }
                    break;
                case "remove":
                    if (args.length == 2) {
                        if (isNum(args[1])) {
                            // Valid indexes run from 0 to size minus 1. An out-of-range number
                            // falls through with no message and nothing saved.
                            if (Integer.parseInt(args[1]) >= 0 && Integer.parseInt(args[1]) < config.getStringList("message").size()) {
                                List<String> list = config.getStringList("message");
                                list.remove(Integer.parseInt(args[1]));
                                config.set("message", list);
                                sender.sendMessage("§a§lSuccess! §7Line number §f" + args[1] + " §7removed!");
                                WelcomeMessage.instance.saveConfig();
                            }
                        } else
                            sender.sendMessage("§c§lError! §7You have to insert a number!");
                    } else helpMessage(sender);
                    break;
                case "add":
                    if (args.length > 1) {
                        // Rebuilds the text from the raw arguments. For example, the arguments
                        // add, &aHello and there join to "add &aHello there", which becomes
                        // "&aHello there". & codes are stored untranslated.
                        String line = String.join(" ", args).replace("add ", "");
                        List<String> list = config.getStringList("message");
                        list.add(line);
                        config.set("message", list);
                        sender.sendMessage("§a§lSuccess!§7 Line added successfully!");
                        WelcomeMessage.instance.saveConfig();
                    } else helpMessage(sender);
                    break;
                case "set":
                    if (args.length > 2) {
                        if (isNum(args[1])) {
                            if (Integer.parseInt(args[1]) >= 0 && config.getStringList("message").size() > Integer.parseInt(args[1])) {
                                String line = String.join(" ", args).replace("set " + args[1] + " ", "");
                                List<String> list = config.getStringList("message");
                                list.set(Integer.parseInt(args[1]), line);
                                config.set("message", list);
                                WelcomeMessage.instance.saveConfig();
                                sender.sendMessage("§a§lSuccess! §7Line §f" + args[1] + " §7set correctly!");
                            } else sender.sendMessage("§c§lError! §7You must insert a number from §f0 §7and §f" + (config.getStringList("message").size() - 1));
                        } else sender.sendMessage("§c§lError! §7You must insert a §fNumber§7!");
                    } else helpMessage(sender);
                    break;
                default:
                    helpMessage(sender);

            }
        }
        // Every handled path ends here. Bukkit answers false by sending the command's usage text,
        // if one is set.
        return false;
    }

    /**
     * True only for text Integer.parseInt accepts. "-1" passes and is left to the range checks,
     * while "abc" or a value beyond int range returns false.
     */
    private boolean isNum(String string) {
        try {
            Integer.parseInt(string);
        } catch (final NumberFormatException exc) {
            return false;
        }
        return true;
    }

    /**
     * Sends the framed list of subcommands. The strings already use § codes, so no & translation
     * is needed here.
     */
    private void helpMessage(CommandSender sender) {
        sender.sendMessage("§8§m-=-=-=-=-=-=-=-=-=-=-=-=-=-");
        sender.sendMessage("");
        sender.sendMessage("§6§l» §e/WelcomeMessage reload §f- Reload the config");
        sender.sendMessage("§6§l» §e/WelcomeMessage get §f- Get lines of message");
        sender.sendMessage("§6§l» §e/WelcomeMessage set <line> <message> §f- Set a line of message");
        sender.sendMessage("§6§l» §e/WelcomeMessage add <message> §f- Add a string to the message");
        sender.sendMessage("§6§l» §e/WelcomeMessage remove <line> §f- Remove a line of message");
        sender.sendMessage("");
        sender.sendMessage("§8§m-=-=-=-=-=-=-=-=-=-=-=-=-=-");
    }
}
