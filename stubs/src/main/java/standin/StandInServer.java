// Stand-in server (stubs/): an in-memory Minecraft server with online players, a command map built from
// plugin.yml, event listeners and a scheduler run by ticks.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    final PrintStream out;
    final StandInWorld world = new StandInWorld();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commandMap = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Logger logger = Logger.getLogger("Server");
    private int nextTaskId = 1;
    private long currentTick;

    private final CommandSender console = new CommandSender() {
        public String getName() { return "CONSOLE"; }
        public boolean hasPermission(String name) { return true; }

        public void sendMessage(String message) {
            for (String line : message.split("\n")) {
                out.println("[console] " + line);
            }
        }
    };

    public StandInServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in whose plugin.yml the loader finds, binds its commands and enables it. */
    @SuppressWarnings("unchecked")
    JavaPlugin load(ClassLoader loader, File serverFolder) throws ReflectiveOperationException, IOException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(serverFolder, "plugins/" + name));
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        commands.forEach((label, values) -> {
            PluginCommand command = new PluginCommand(label, plugin);
            command.setAliases((List<String>) values.getOrDefault("aliases", List.of()));
            command.setUsage((String) values.getOrDefault("usage", "/" + label));
            commandMap.put(label.toLowerCase(), command);
            command.getAliases().forEach(alias -> commandMap.putIfAbsent(alias.toLowerCase(), command));
        });
        plugin.onEnable();
        return plugin;
    }

    void join(String name) {
        StandInPlayer player = new StandInPlayer(this, name, world);
        players.put(name.toLowerCase(), player);
        out.println(name + " joined");
        callEvent(new PlayerJoinEvent(player));
    }

    void quit(StandInPlayer player) {
        callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
        out.println(player.getName() + " left");
    }

    /** Chat that no listener cancelled goes to every online player. */
    void chat(StandInPlayer player, String message) {
        // Fired on the calling thread with a fixed "<name> message" line; Bukkit fires this event
        // off the main thread and formats with the event's format and recipients.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        callEvent(event);
        if (!event.isCancelled()) {
            broadcastMessage("<" + player.getName() + "> " + message);
        }
    }

    /** An exact name first, else the shortest name that starts with it, as Bukkit looks players up. */
    public Player getPlayer(String name) {
        StandInPlayer found = players.get(name.toLowerCase());
        for (StandInPlayer player : players.values()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || found.getName().length() > player.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    public Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /**
     * A copied snapshot; Bukkit returns a live unmodifiable view.
     */
    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(players.values()); }
    /**
     * Matched case-sensitively; Bukkit looks worlds up by lower-cased name.
     */
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    /**
     * The owner is ignored and the size unchecked; Bukkit keeps the holder and needs a multiple of
     * 9.
     */
    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new StandInInventory(size, title); }
    public CommandSender getConsoleSender() { return console; }
    public PluginCommand getPluginCommand(String name) { return commandMap.get(name.toLowerCase()); }
    public PluginManager getPluginManager() { return this; }
    public BukkitScheduler getScheduler() { return this; }

    public int broadcastMessage(String message) {
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size();
    }

    /** Runs a command line (without its slash) through the command map. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "'", e);
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /** Tab completion of a command line: the words after the label go to the command. */
    List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = getPluginCommand(parts[0]);
        return command == null ? List.of() : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // getMethods yields only public handlers, and the plugin argument is ignored; Bukkit also
        // registers declared non-public handlers and ties them to the plug-in.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    /** Calls each handler of the event's type, in the order registered. */
    public void callEvent(Event event) {
        // No priorities or ignoreCancelled: handlers run in registration order and see cancelled
        // events; Bukkit orders them by priority.
        for (Object[] handler : List.copyOf(handlers)) {
            Method method = (Method) handler[1];
            try {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(handler[0], event);
                }
            } catch (InvocationTargetException e) {
                logger.log(Level.SEVERE, "Could not pass event " + event.getEventName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final class Task implements BukkitTask {
        private final int id = nextTaskId++;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        Task(Runnable runnable, long delay, long period) {
            this.runnable = runnable;
            this.nextRun = currentTick + Math.max(1, delay);
            this.period = period;
            tasks.add(this);
        }

        public int getTaskId() { return id; }
        public void cancel() { tasks.remove(this); }
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return new Task(task, delay, 0).id; }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return new Task(task, delay, 0); }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return new Task(task, delay, Math.max(1, period)); }
    public void cancelTask(int taskId) { tasks.removeIf(task -> task.id == taskId); }

    /** Lets ticks pass, 50 ms each, running the tasks that fall due. */
    void waitTicks(long ticks) throws InterruptedException {
        long start = System.nanoTime();
        // Tasks run only while waitTicks runs, on the caller's thread; a Bukkit server ticks
        // continuously.
        for (long i = 1; i <= ticks; i++) {
            // Never wakes before the tick is due (rounded up, with a millisecond to spare).
            Thread.sleep(Math.max(0, (start + i * 50_000_000L - System.nanoTime()) / 1_000_000L + 1));
            currentTick++;
            for (Task task : List.copyOf(tasks)) {
                if (tasks.contains(task) && task.nextRun <= currentTick) {
                    if (task.period > 0) {
                        task.nextRun += task.period;
                    } else {
                        tasks.remove(task);
                    }
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        logger.log(Level.WARNING, "Task #" + task.id + " threw an exception", e);
                    }
                }
            }
        }
    }
}
