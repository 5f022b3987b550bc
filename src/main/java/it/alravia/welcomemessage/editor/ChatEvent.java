/*
 * Completes the chat half of the editor. When a player listed in the shared editing map chats, the
 * message is withheld from others. On the main server thread it is either written into the
 * config's message list at the stored index or discarded on 'cancel'. Afterwards the editor
 * inventory is rebuilt from the saved config and the player is dropped from the map, so only the
 * next chat line is captured.
 */
package it.alravia.welcomemessage.editor;

import it.alravia.welcomemessage.WelcomeMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class ChatEvent implements Listener {
    /**
     * Captured when the listener is built; run() refreshes it before use because a reload replaces
     * the configuration object.
     */
    FileConfiguration config = WelcomeMessage.instance.getConfig();
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        if(WelcomeMessage.players.containsKey(p)) {
            // Cancelling stops the typed line from being broadcast as normal chat.
            e.setCancelled(true);
            // The chat event fires off the main thread, so the config change, file save and
            // inventory opening are deferred to the next server tick.
            new BukkitRunnable() {
                @Override
                public void run() {
                    config = WelcomeMessage.instance.getConfig();
                    // 'cancel' in any letter case leaves the list untouched and only reopens the
                    // editor.
                    if(e.getMessage().equalsIgnoreCase("cancel")) {
                        p.sendMessage("§c§lCancelled!");
                        openGui(p);
                        WelcomeMessage.players.remove(p);
                        return;
                    }
                    List<String> message = config.getStringList("message");
                    if(WelcomeMessage.players.get(p) == message.size()) {
                        message.add(e.getMessage());
                        config.set("message", message);
                        WelcomeMessage.instance.saveConfig();
                        p.sendMessage("§a§lSuccess! §7Line §f" + WelcomeMessage.players.get(p) + " §7added correctly");
                    } else {
                        message.set(WelcomeMessage.players.get(p), e.getMessage());
                        config.set("message", message);
                        WelcomeMessage.instance.saveConfig();
                        p.sendMessage("§a§lSuccess! §7Line §f" + WelcomeMessage.players.get(p) + " §7set correctly");
                    }
                    openGui(p);
                    // Removed last, so the player stays in editing mode until the write and the
                    // reopen have run.
                    WelcomeMessage.players.remove(p);
                }
            }.runTask(WelcomeMessage.instance);
        }
    }
    /**
     * Same summary lore as the command's editor: each line translated from '&' to '§' with a
     * leading reset.
     */
    private List<String> getMessage() {
        List<String> list = new ArrayList<>();
        config.getStringList("message").forEach(line -> list.add(ChatColor.RESET + line.replace("&", "§")));
        return list;
    }

    /**
     * Rebuilds the editor with the same title and slot layout that the click listener checks, so a
     * reopened view stays clickable.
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
