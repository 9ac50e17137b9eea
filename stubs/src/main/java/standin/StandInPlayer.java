// Stand-in server (stubs/): an online player; what is sent to it is printed as "[NAME] text".
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    // The same name always gets the same id, as on a server in offline mode.
    private final UUID uuid;
    private final StandInInventory inventory;
    private final Set<UUID> hidden = new HashSet<>();
    final Set<String> permissions = new HashSet<>();
    boolean op;
    private Location location;
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean invulnerable;
    private StandInInventory openView;

    StandInPlayer(StandInServer server, String name, World world) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.inventory = new StandInInventory(36, name + "'s Inventory");
        this.location = new Location(world, 0, 64, 0);
    }

    public String getName() { return name; }
    /**
     * Ops get every node here; in Bukkit an op gets only nodes whose default allows ops.
     */
    public boolean hasPermission(String node) { return op || permissions.contains(node); }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public UUID getUniqueId() { return uuid; }
    public void setInvulnerable(boolean flag) { invulnerable = flag; }
    public boolean isInvulnerable() { return invulnerable; }
    public PlayerInventory getInventory() { return inventory; }
    public InventoryView getOpenInventory() { return openView; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public void setFoodLevel(int value) { foodLevel = value; }
    public void setSaturation(float value) { saturation = value; }
    public double getHealth() { return health; }
    /**
     * Fixed at 20; Bukkit follows the player's max-health attribute.
     */
    public double getMaxHealth() { return 20; }
    /**
     * No range check; Bukkit rejects speeds outside -1 to 1.
     */
    public void setWalkSpeed(float value) { walkSpeed = value; }
    public void setFlySpeed(float value) { flySpeed = value; }
    public boolean performCommand(String command) { return server.dispatchCommand(this, command); }
    /**
     * The plugin argument is ignored, so any plug-in's show undoes another's hide; Bukkit counts
     * them per plug-in.
     */
    public void hidePlayer(Plugin plugin, Player player) { hidden.add(player.getUniqueId()); }
    public void showPlayer(Plugin plugin, Player player) { hidden.remove(player.getUniqueId()); }
    public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }

    public void sendMessage(String message) {
        for (String line : message.split("\n")) {
            server.out.println("[" + name + "] " + line);
        }
    }

    /**
     * No PlayerTeleportEvent is fired, unlike Bukkit.
     */
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    /** Prints the title and every filled slot. */
    public InventoryView openInventory(Inventory opened) {
        // No InventoryOpenEvent is fired, unlike Bukkit.
        openView = (StandInInventory) opened;
        sendMessage("opened \"" + openView.getTitle() + "\"");
        for (int slot = 0; slot < openView.getSize(); slot++) {
            ItemStack item = openView.getItem(slot);
            if (item != null) {
                sendMessage("  " + slot + ": " + item.getType() + " \"" + item.getItemMeta().getDisplayName() + "\" "
                    + item.getItemMeta().getLore());
            }
        }
        return openView;
    }

    /** Health lies between 0 and the maximum; at 0 the player dies. */
    public void setHealth(double value) {
        if (value < 0 || value > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and 20, not " + value);
        }
        if (health > 0 && value == 0) {
            server.out.println(name + " died");
        }
        health = value;
    }

    /**
     * No PlayerKickEvent is fired, unlike Bukkit.
     */
    public void kickPlayer(String message) {
        server.out.println(name + " was kicked: " + message);
        server.quit(this);
    }

    String info() {
        List<String> unseen = new ArrayList<>();
        for (Player other : server.getOnlinePlayers()) {
            if (!canSee(other)) {
                unseen.add(other.getName());
            }
        }
        return "info: " + location + ", health " + health + ", food " + foodLevel + ", saturation " + saturation
            + ", walk speed " + walkSpeed + ", fly speed " + flySpeed + ", " + gameMode
            + ", invulnerable " + invulnerable + ", can't see " + unseen;
    }
}
