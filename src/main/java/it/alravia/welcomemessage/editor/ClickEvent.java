/*
 * Drives the editor inventory. Clicks inside the view titled 'WelcomeMessage Editor' are cancelled
 * so nothing can be taken, and then the slot decides the action. A left-click on a line pane
 * deletes that line and redraws the view. A right-click on it, or a click on the paper button,
 * closes the view and records which index the player's next chat message fills. The wool button
 * reloads the config and redraws.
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
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ClickEvent implements Listener {
    FileConfiguration config = WelcomeMessage.instance.getConfig();
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Refreshed on each click because reloading swaps the object getConfig returns, and the
        // cached field would otherwise read stale lines.
        config = WelcomeMessage.instance.getConfig();
        Player p = (Player) e.getWhoClicked();
        // Matching the top inventory's title also catches clicks in the player's own inventory
        // while the editor is open.
        if(p.getOpenInventory().getTopInventory().getTitle().equals("WelcomeMessage Editor")) {
            // A click with no item reported returns before the event is cancelled.
            if(e.getCurrentItem() == null) {
                return;
            }
            e.setCancelled(true);
            // After cancelling, only clicks in the editor itself go on, so clicks in the player's
            // inventory do nothing.
            if(!e.getClickedInventory().getTitle().equals("WelcomeMessage Editor")) return;
            int slot = e.getSlot();
            List<String> message = config.getStringList("message");
            // Line panes sit in slots 0 upward in line order, so a slot below the line count is
            // that line's index.
            if(slot < message.size()) {
                // PICKUP_ALL is a plain left-click on an item and PICKUP_HALF is a right-click;
                // other actions on a line pane do nothing.
                if(e.getAction().equals(InventoryAction.PICKUP_ALL)) {
                    message.remove(slot);
                    config.set("message", message);
                    WelcomeMessage.instance.saveConfig();
                    p.sendMessage("§a§lSuccess! §7Line " + ChatColor.WHITE + slot + ChatColor.GRAY + " removed successfully!");
                    openGui(p);
                }
                if(e.getAction().equals(InventoryAction.PICKUP_HALF)) {
                    p.closeInventory();
                    // The stored index tells the chat listener to overwrite this line, and the
                    // view is closed so the player can type.
                    WelcomeMessage.players.put(p, slot);
                    p.sendMessage("§a§lWrite! §7Now write on chat the new line §f" + slot);
                    p.sendMessage("§a§lWrite! §7You can use §f[center] §7to center the message");
                    p.sendMessage("§a§lWrite! §7Type §f'cancel'§7 to cancel!");
                }
            }
            if(slot == 35) {
                // Shift and keyboard clicks are ignored here and on the reload button, and
                // returning skips the rest of the handler.
                if(e.isShiftClick()) return;
                if(e.getClick().isKeyboardClick()) return;
                p.closeInventory();
                WelcomeMessage.players.put(p, message.size());
                p.sendMessage("§a§lWrite! §7Now write on chat the new line §f" + message.size());
                p.sendMessage("§a§lWrite! §7You can use §f[center] §7to center the message");
                p.sendMessage("§a§lWrite! §7Type §f'cancel'§7 to cancel!");
            }
            if(slot == 31) {
                if(e.isShiftClick()) return;
                if(e.getClick().isKeyboardClick()) return;
                e.getCurrentItem().setDurability((short) 14);
                WelcomeMessage.instance.reloadConfig();
                // Re-fetched after reloadConfig so the redrawn view and later clicks read the
                // freshly loaded file.
                config = WelcomeMessage.instance.getConfig();
                openGui(p);
                p.sendMessage("§a§lReloaded! §7Config reloaded correctly!");
            }
        }
    }

    private List<String> getMessage() {
        List<String> list = new ArrayList<>();
        config.getStringList("message").forEach(line -> list.add(ChatColor.RESET + line.replace("&", "§")));
        return list;
    }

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
