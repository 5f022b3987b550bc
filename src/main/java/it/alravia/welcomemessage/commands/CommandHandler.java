/*
 * Handles the welcomemessage command for senders who hold the manage permission. Its subcommands
 * read, append, replace or delete entries of the config's message string list and save the file,
 * reload rereads the file, and editor opens a 36-slot inventory whose title and layout the click
 * listener relies on. Each call refreshes the cached config first, because reloading makes
 * getConfig return a new object. Lines are stored with raw '&' codes and are only turned into '§'
 * codes when shown.
 */
package it.alravia.welcomemessage.commands;

import it.alravia.welcomemessage.WelcomeMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandHandler implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders without the permission get no reply, and the command counts as handled.
        if(!sender.hasPermission("welcomemessage.manage")) {
            return true;
        }
        // Re-read on every call, since after a reload the field would otherwise keep pointing at
        // the old, discarded configuration.
        config = WelcomeMessage.instance.getConfig();
        if(args.length == 0) {
            helpMessage(sender);
        } else {
            // Lower-casing makes the subcommand name case-insensitive; the arguments after it are
            // used as typed.
            switch (args[0].toLowerCase()) {
                case "reload":
                    WelcomeMessage.instance.reloadConfig();
                    sender.sendMessage("§a[WelcomeMessage] Plugin reloaded successfully!");
                    break;
                case "get":
                    sender.sendMessage("§e§lMESSAGE:");
                    // Prints each line with its zero-based index, which is the same index that set
                    // and remove take, with '&' codes translated so the sender sees the colours.
                    for (int i = 0; i < config.getStringList("message").size(); i++) {
                        sender.sendMessage(i + ": \"" + config.getStringList("message").toArray()[i].toString().replaceAll("&", "§") + "\"");
                    }
                    break;
                case "remove":
                    if (args.length == 2) {
                        if(isNum(args[1])) {
                            // Only indexes 0 to size-1 are acted on; anything else, including
                            // negatives, ends the case without a reply.
                            if (Integer.parseInt(args[1]) >= 0 && Integer.parseInt(args[1]) < config.getStringList("message").size()) {
                                List<String> list = config.getStringList("message");
                                // The argument is a primitive int, so List.remove(int) deletes by
                                // position rather than by value.
                                list.remove(Integer.parseInt(args[1]));
                                config.set("message", list);
                                sender.sendMessage("§a§lSuccess! §7Line number §f" + args[1] + " §7removed!");
                                WelcomeMessage.instance.saveConfig();
                            }
                        } else {
                            sender.sendMessage("§c§lError! §7You have to insert a number!");
                        }
                    } else {
                        helpMessage(sender);
                    }
                    break;
                case "add":
                    if(args.length > 1) {
                        // Joins every word after 'add' with single spaces, e.g. 'add Hello
                        // &aworld' stores 'Hello &aworld' as the new last line.
                        String line = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                        List<String> list = config.getStringList("message");
                        list.add(line);
                        config.set("message", list);
                        sender.sendMessage("§a§lSuccess!§7 Line added successfully!");
                        WelcomeMessage.instance.saveConfig();
                    } else {
                        helpMessage(sender);
                    }
                    break;
                case "set":
                    if(args.length > 2) {
                        if(isNum(args[1])) {
                            if(Integer.parseInt(args[1]) >= 0 && config.getStringList("message").size() > Integer.parseInt(args[1])) {
                                String line = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
                                List<String> list = config.getStringList("message");
                                list.set(Integer.parseInt(args[1]), line);
                                config.set("message", list);
                                WelcomeMessage.instance.saveConfig();
                                sender.sendMessage("§a§lSuccess! §7Line §f" + args[1] + " §7set correctly!");
                            } else {
                                sender.sendMessage("§c§lError! §7You must insert a number from §f0 §7and §f" + (config.getStringList("message").size() - 1));
                            }
                        } else {
                            sender.sendMessage("§c§lError! §7You must insert a §fNumber§7!");
                        }
                    } else {
                        helpMessage(sender);
                    }
                    break;
                case "editor": {
                    openGui((Player) sender);
                    break;
                }
                default:
                    helpMessage(sender);
                    break;
            }
        }
        return false;
    }

    /**
     * True when the whole string parses as an int, so '12' passes while '1.5' or values beyond the
     * int range fail.
     */
    private boolean isNum(String string) {
        try {
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException exc) {
            return false;
        }
    }

    private void helpMessage(CommandSender sender) {
        sender.sendMessage("§8§m-=-=-=-=-=-=-=-=-=-=-=-=-=-");
        sender.sendMessage("");
        sender.sendMessage("§6§l» §e/WelcomeMessage reload §f- Reload the config");
        sender.sendMessage("§6§l» §e/WelcomeMessage get §f- Get lines of message");
        sender.sendMessage("§6§l» §e/WelcomeMessage set <line> <message> §f- Set a line of message");
        sender.sendMessage("§6§l» §e/WelcomeMessage add <message> §f- Add a string to the message");
        sender.sendMessage("§6§l» §e/WelcomeMessage remove <line> §f- Remove a line of message");
        sender.sendMessage("§6§l» §e/WelcomeMessage editor §f- Open gui editor.");
        sender.sendMessage("");
        sender.sendMessage("§8§m-=-=-=-=-=-=-=-=-=-=-=-=-=-");
    }

    //GUI
    private FileConfiguration config = WelcomeMessage.instance.getConfig();
    /**
     * Builds the lore of the summary pane: every line with '&' turned into '§' and a leading
     * reset, so each line starts from plain formatting rather than the default lore style.
     */
    private List<String> getMessage() {
        List<String> list = new ArrayList<>();
        config.getStringList("message").forEach(line -> list.add(ChatColor.RESET + line.replace("&", "§")));
        return list;
    }
    /**
     * Slot 27 holds the summary pane. Each line then gets its own pane through addItem, which
     * fills the first free slots from 0 upward, so for up to 27 lines a pane's slot equals its
     * line index. Slots 31 and 35 hold the reload and new-line buttons.
     */
    private void openGui(Player player) {
        Inventory inv = Bukkit.createInventory(null, 36, "WelcomeMessage Editor");
        inv.setItem(27, newItem(Material.STAINED_GLASS_PANE, (short) 4, "&eCurrent Message:", getMessage(), true));
        List<String> message = config.getStringList("message");
        for(int i = 0; i < message.size(); i++) {
            inv.addItem(newItem(Material.STAINED_GLASS_PANE, (short) 0, "&bLine: " + i, Arrays.asList("",
                    "&3&l» &fLine:".replace("&", "§"),
                    ChatColor.RESET + message.get(i).replace("&", "§"), "",
                    "§3§l• §bLeft-Click §7 to remove",
                    "§3§l• §bRight-Click §7to edit."), true));
        }
        inv.setItem(31, newItem(Material.WOOL, (short) 5,"&aReload Config", null, true));
        inv.setItem(35, newItem(Material.PAPER, (short) 0, "&c&lNew Line", null, false));
        player.openInventory(inv);
    }

    /**
     * The name gets '&' translated here, but the lore is used as passed, so callers translate it
     * themselves; glow adds a hidden level-1 enchantment only for the shimmer effect.
     */
    private ItemStack newItem(Material material, short data, String name, List<String> lore, boolean glow) {
        ItemStack item = new ItemStack(material, 1, data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name.replaceAll("&", "§"));
        meta.setLore(lore);
        if(glow) {
            meta.addEnchant(Enchantment.DURABILITY, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        item.setItemMeta(meta);
        return item;
    }
}
