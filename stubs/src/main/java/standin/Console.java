// Stand-in server (stubs/): the server console. It loads the plug-in (from the jar named as the first
// argument, or from the class path), takes one action a line from standard input (the lines are listed in
// the README) and disables the plug-in at the end of input.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
    private final StandInServer server;
    private final JavaPlugin plugin;

    public Console(ClassLoader loader, File serverFolder, PrintStream out) throws Exception {
        server = new StandInServer(out);
        plugin = server.load(loader, serverFolder);
    }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = args.length > 0
            ? new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader())
            : Console.class.getClassLoader();
        Console console = new Console(loader, new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.handle(line);
        }
        console.plugin.onDisable();
    }

    /** Starts the plug-in of the class path in that folder, runs the lines, stops it and returns all it printed. */
    public static String run(File serverFolder, String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Console console = new Console(Console.class.getClassLoader(), serverFolder, new PrintStream(bytes, true, StandardCharsets.UTF_8));
        for (String line : lines) {
            console.handle(line);
        }
        console.plugin.onDisable();
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** One action; a line that can't be carried out is answered with "?" and the reason. */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        String rest = line.stripLeading().substring(words[0].length()).stripLeading();
        try {
            switch (line.isBlank() || line.startsWith("#") ? "#" : words[0]) {
                case "#" -> { }
                case "join" -> server.join(words[1]);
                case "op" -> player(words[1]).op = true;
                case "perm" -> player(words[1]).permissions.add(words[2]);
                case "wait" -> server.waitTicks(Long.parseLong(words[1]));
                case "block" -> {
                    Block block = server.world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                    if (words.length > 4) {
                        block.setType(Material.valueOf(words[4].toUpperCase()));
                    }
                    server.out.println("block " + words[1] + " " + words[2] + " " + words[3] + " is " + block.getType());
                }
                default -> {
                    CommandSender sender = words[0].equals("console") ? server.getConsoleSender() : player(words[0]);
                    if (rest.startsWith("/")) {
                        server.dispatchCommand(sender, rest.substring(1));
                    } else {
                        playerAction(player(words[0]), words, rest.substring(words[1].length()).stripLeading());
                    }
                }
            }
        } catch (Exception e) {
            server.out.println("? " + line + ": " + e);
        }
    }

    private void playerAction(StandInPlayer player, String[] words, String rest) {
        switch (words[1]) {
            case "tab" -> player.sendMessage("tab: " + server.tabComplete(player, rest.substring(1)));
            case "chat" -> server.chat(player, rest);
            case "info" -> player.sendMessage(player.info());
            case "quit" -> server.quit(player);
            case "move" -> {
                Location from = player.getLocation();
                PlayerMoveEvent event = new PlayerMoveEvent(player, from, new Location(from.getWorld(), Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4]), from.getYaw(), from.getPitch()));
                server.callEvent(event);
                if (!event.isCancelled()) {
                    player.teleport(event.getTo());
                }
                server.out.println(player.getName() + (event.isCancelled() ? "'s move was cancelled" : " moved to " + event.getTo()));
            }
            case "hit" -> {
                StandInPlayer victim = player(words[2]);
                // Each hit deals a fixed 1.0 whatever the attacker holds, unlike Bukkit, where
                // damage follows the attack.
                EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, victim, 1.0);
                if (!victim.isInvulnerable()) {
                    server.callEvent(event);
                }
                if (victim.isInvulnerable() || event.isCancelled()) {
                    server.out.println(player.getName() + "'s hit on " + victim.getName() + " did no damage");
                } else {
                    victim.setHealth(Math.max(0, victim.getHealth() - event.getDamage()));
                    server.out.println(player.getName() + " hit " + victim.getName() + " (health " + victim.getHealth() + ")");
                }
            }
            case "click" -> {
                if (player.getOpenInventory() == null) {
                    throw new IllegalStateException(player.getName() + " has no inventory open");
                }
                // Only the event is raised: no item moves, cancelled or not, whereas Bukkit
                // carries out an uncancelled click.
                server.callEvent(new InventoryClickEvent(player.getOpenInventory(), player, Integer.parseInt(words[2])));
            }
            default -> throw new IllegalArgumentException("unknown action " + words[1]);
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = (StandInPlayer) server.getPlayer(name);
        if (player == null || !player.getName().equalsIgnoreCase(name)) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }
}
