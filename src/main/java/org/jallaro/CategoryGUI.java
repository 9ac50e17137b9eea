/*
 * Shows a three-page chest menu that switches combat-log categories and player features on and
 * off, and handles the clicks made in it. openGUI starts a player at page 0. showPage builds the
 * page's items, tags each one with a persistent-data key (category_id, feature_id, nav_action or
 * info_type) and records the page per player. onInventoryClick reads those keys back to call
 * CategoryManager or FeatureManager, then redraws or changes page on the next tick. onQuit drops
 * the stored page, and the class registers itself as a listener when it is constructed.
 */
package org.jallaro;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.iCore;
import org.talroro.FeatureManager;

public class CategoryGUI implements Listener {
    private final iCore plugin;
    private final CategoryManager categoryManager;
    private final FeatureManager featureManager;
    /**
     * Current page of each player, used by clicks to decide which page to redraw or move from; set
     * by showPage and removed on quit.
     */
    private final Map<Player, Integer> playerPages = new HashMap<>();

    public CategoryGUI(iCore plugin, CategoryManager categoryManager, FeatureManager featureManager) {
        this.plugin = plugin;
        this.categoryManager = categoryManager;
        this.featureManager = featureManager;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void openGUI(Player player) {
        // Opening always starts at page 0, whatever page the player was on during an earlier
        // visit.
        playerPages.put(player, 0);
        showPage(player, 0);
    }

    /**
     * Page 0 holds the combat-log categories, page 1 the map reset info and page 2 the player
     * features; any other number returns before opening anything, but by then it has already been
     * stored for the player.
     */
    private void showPage(Player player, int page) {
        playerPages.put(player, page);
        Inventory gui;
        if (page == 0) {
            // A 27-slot menu has three rows: toggles sit at slots 10, 12, 14 and 16 in the middle
            // row and navigation at 25 and 26 in the bottom right. Each title must still contain
            // the text that onInventoryClick checks.
            gui = Bukkit.createInventory(null, 27, "§6Combat Log");
            gui.setItem(10, createToggleItem(Material.DIAMOND_SWORD, "§6Combat Tagging", 
                categoryManager.isCombatTaggingEnabled(), "combat-tagging"));
            gui.setItem(12, createToggleItem(Material.SHIELD, "§6Bypass System", 
                categoryManager.isBypassSystemEnabled(), "bypass-system"));
            gui.setItem(14, createToggleItem(Material.COMMAND_BLOCK, "§6Exempt System", 
                categoryManager.isExemptSystemEnabled(), "exempt-system"));
            gui.setItem(16, createToggleItem(Material.BARRIER, "§6Restricted Areas", 
    categoryManager.isRestrictedAreasEnabled(), "restricted-areas"));
            gui.setItem(26, createNavigationItem(Material.ARROW, "§eNext Page", "next_page"));
        } else if (page == 1) {
            gui = Bukkit.createInventory(null, 27, "§6Reset Map");
            // The info item carries only an info_type key, which the click handler never reads, so
            // clicking it just cancels the click.
            gui.setItem(12, createInfoItem(Material.PAPER, "§6Map Reset System", "§7Manage map save/restore", "page_info"));
            gui.setItem(25, createNavigationItem(Material.ARROW, "§ePrevious Page", "prev_page"));
            gui.setItem(26, createNavigationItem(Material.ARROW, "§eNext Page", "next_page"));
        } else if (page == 2) {
            gui = Bukkit.createInventory(null, 27, "§6Player Features");
            gui.setItem(10, createToggleItem(Material.CHEST, "§6Home System", 
                featureManager.isHomeEnabled(), "feature_home"));
            gui.setItem(12, createToggleItem(Material.ENDER_PEARL, "§6Teleportation", 
                featureManager.isTeleportEnabled(), "feature_teleport"));
            gui.setItem(14, createToggleItem(Material.REDSTONE_BLOCK, "§6Management", 
                featureManager.isManagementEnabled(), "feature_management"));
            gui.setItem(16, createToggleItem(Material.CRAFTING_TABLE, "§6Utility", 
                featureManager.isUtilityEnabled(), "feature_utility"));
            gui.setItem(25, createNavigationItem(Material.ARROW, "§ePrevious Page", "prev_page"));
        } else {
            return;
        }
        player.openInventory(gui);
    }

    private ItemStack createToggleItem(Material material, String name, boolean enabled, String id) {
        // A disabled entry shows gray concrete in place of its icon, so toggling changes the
        // material as well as the status line.
        ItemStack item = new ItemStack(enabled ? material : Material.GRAY_CONCRETE);
        ItemMeta meta = item.getItemMeta();
        // Without meta the item is returned with no name and no key, so a click on it does nothing
        // beyond being cancelled.
        if (meta != null) {
            meta.setDisplayName(name);
            meta.setLore(Arrays.asList(
                enabled ? "§aStatus: ENABLED" : "§cStatus: DISABLED",
                "§eClick to toggle"
            ));
            // The feature_ prefix decides which key stores the id. The click handler strips that
            // prefix before calling toggleFeature, so feature_home becomes home, while a category
            // id such as combat-tagging is passed on unchanged.
            if (id.startsWith("feature_")) {
                meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "feature_id"), PersistentDataType.STRING, id);
            } else {
                meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "category_id"), PersistentDataType.STRING, id);
            }
            item.setItemMeta(meta);
        }
        return item;
    }

    private ItemStack createNavigationItem(Material material, String name, String action) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "nav_action"), PersistentDataType.STRING, action);
            item.setItemMeta(meta);
        }
        return item;
    }

    private ItemStack createInfoItem(Material material, String name, String desc, String type) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            meta.setLore(Arrays.asList(desc));
            meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "info_type"), PersistentDataType.STRING, type);
            item.setItemMeta(meta);
        }
        return item;
    }

    @EventHandler
public void onInventoryClick(InventoryClickEvent event) {
    String title = event.getView().getTitle();
    // Menus are recognised by title text alone, so any other inventory whose title contains one of
    // these phrases is also locked.
    if (!title.contains("Combat Log") && !title.contains("Reset Map") && !title.contains("Player Features")) return;
    
    // Cancelling before any other check stops items from being taken out of the menu, including
    // clicks on empty slots and untagged items.
    event.setCancelled(true);
    if (event.getCurrentItem() == null) return;

    ItemMeta meta = event.getCurrentItem().getItemMeta();
    if (meta == null) return;

    Player player = (Player) event.getWhoClicked();
    // Each item built here carries at most one of these three keys, so the branch chain below
    // performs a single action; info items have none of them.
    String categoryId = meta.getPersistentDataContainer().get(
        new NamespacedKey(plugin, "category_id"), PersistentDataType.STRING);
    String featureId = meta.getPersistentDataContainer().get(
        new NamespacedKey(plugin, "feature_id"), PersistentDataType.STRING);
    String navAction = meta.getPersistentDataContainer().get(
        new NamespacedKey(plugin, "nav_action"), PersistentDataType.STRING);

    if (categoryId != null) {
        categoryManager.toggleCategory(categoryId);
        // Falls back to page 0 when no page is stored for the player.
        int currentPage = playerPages.getOrDefault(player, 0);
        // Reopening the page on the next tick redraws it so the toggled entry shows its new state;
        // a view is not opened from within its own click event.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> showPage(player, currentPage), 1L); // Stay on the same page
    } else if (featureId != null) {
        featureManager.toggleFeature(featureId.replace("feature_", ""));
        int currentPage = playerPages.getOrDefault(player, 0);
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> showPage(player, currentPage), 1L); // Stay on the same page
    } else if (navAction != null) {
        // The target page is worked out from the stored page: next adds one, and previous is
        // clamped at zero, so page 2 goes to 1 and page 0 stays on 0.
        int currentPage = playerPages.getOrDefault(player, 0);
        if (navAction.equals("next_page")) {
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> showPage(player, currentPage + 1), 1L);
        } else if (navAction.equals("prev_page")) {
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> showPage(player, Math.max(0, currentPage - 1)), 1L);
        }
    }
}

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Removing the entry when a player leaves keeps the map from holding Player objects for
        // players who have gone.
        playerPages.remove(event.getPlayer());
    }
}
