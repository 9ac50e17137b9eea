/* Stand-in server (stubs/): an online player; what is sent to it is printed as "[NAME] text". */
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
    private final UUID uuid;
    private final StandInInventory inventory;
    final Set<String> permissions = new HashSet<>();
    private final Set<UUID> hidden = new HashSet<>();
    boolean op;
    boolean online = true;
    private Location location;
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean invulnerable;
    private StandInInventory openView;

    public StandInPlayer(StandInServer server, String name, World world) {
        this.server = server;
        this.name = name;
        // The same name always gets the same id, as on a server in offline mode.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.inventory = new StandInInventory(36, name + "'s Inventory");
        this.location = new Location(world, 0, 64, 0);
    }

    @Override
    public void sendMessage(String message) {
        for (String line : message.split("\n")) {
            server.out.println("[" + name + "] " + line);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    @Override
    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Prints the title and every filled slot. */
    @Override
    public InventoryView openInventory(Inventory opened) {
        openView = (StandInInventory) opened;
        sendMessage("opened \"" + openView.getTitle() + "\"");
        for (int slot = 0; slot < openView.getSize(); slot++) {
            ItemStack item = openView.getItem(slot);
            if (item != null) {
                sendMessage("  " + slot + ": " + item.getType()
                    + (item.getItemMeta() == null ? "" : " \"" + item.getItemMeta().getDisplayName() + "\" "
                    + item.getItemMeta().getLore()));
            }
        }
        return openView;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView;
    }

    @Override
    public void closeInventory() {
        openView = null;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    @Override
    public float getSaturation() {
        return saturation;
    }

    @Override
    public void setSaturation(float value) {
        saturation = value;
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** Health must lie between 0 and the maximum; at 0 the player dies. */
    @Override
    public void setHealth(double value) {
        if (value < 0 || value > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", not " + value);
        }
        if (health > 0 && value == 0) {
            server.out.println(name + " died");
        }
        health = value;
    }

    @Override
    public double getMaxHealth() {
        return 20;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void setWalkSpeed(float value) {
        walkSpeed = value;
    }

    @Override
    public float getFlySpeed() {
        return flySpeed;
    }

    @Override
    public void setFlySpeed(float value) {
        flySpeed = value;
    }

    @Override
    public void kickPlayer(String message) {
        server.out.println(name + " was kicked: " + message);
        server.quit(this);
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public void chat(String message) {
        if (message.startsWith("/")) {
            performCommand(message.substring(1));
        } else {
            server.chat(this, message);
        }
    }

    @Override
    public void hidePlayer(Plugin plugin, Player player) {
        hidden.add(player.getUniqueId());
    }

    @Override
    public void showPlayer(Plugin plugin, Player player) {
        hidden.remove(player.getUniqueId());
    }

    @Override
    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    @Override
    public boolean isOnline() {
        return online;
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
