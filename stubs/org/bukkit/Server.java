/* Stand-in for the Bukkit/Spigot server API: a console server that loads the plug-in from plugin.yml; typed lines act as players. */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final Map<String, Player> players = new LinkedHashMap<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    /** Acts on each line of standard input until stop or its end; the scheduler ticks while no line waits. */
    public static void main(String[] args) throws Exception {
        Server server = start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        new Thread(() -> {
            Scanner in = new Scanner(System.in);
            for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop"); ) {
                lines.add(line);
            }
            lines.add("stop");
        }).start();
        for (String line; !"stop".equals(line = lines.poll(50, TimeUnit.MILLISECONDS)); ) {
            if (line == null) {
                server.scheduler.tick();
            } else {
                server.line(line);
            }
        }
        server.plugin.onDisable();
    }

    /** Makes ./plugins, reads plugin.yml from the classpath, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public static Server start() throws Exception {
        new File("plugins").mkdirs();
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        Server server = new Server();
        Bukkit.server = server;
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            server.commands.put(name, new Command());
        }
        server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        // Bukkit calls onLoad before onEnable; this stub calls only onEnable.
        server.plugin.onEnable();
        System.out.println("Enabled " + description.get("name"));
        return server;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Acts on one line (join|quit|op|move NAME, NAME /command args, NAME text), then runs the tasks that are due. */
    public void line(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String name = words[0].matches("join|quit|op|move") && words.length > 1 ? words[1] : words[0];
        Player player = words[0].equals("join") ? new Player(name) : Bukkit.getPlayer(name);
        if (words.length < 2 || player == null) {
            System.out.println("Not an online player's line: " + line);
        } else if (words[0].equals("join")) {
            players.put(name.toLowerCase(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit")) {
            players.remove(name.toLowerCase());
            pluginManager.callEvent(new PlayerQuitEvent(player));
        } else if (words[0].equals("op")) {
            player.setOp(true);
        } else if (words[0].equals("move")) {
            // A cancelled move only suppresses the moved line; Bukkit would put the player back.
            if (!pluginManager.callEvent(new PlayerMoveEvent(player)).isCancelled()) {
                System.out.println(player.getName() + " moved");
            }
        } else if (!words[1].startsWith("/")) {
            // Chat fires here on the server's own thread, whereas Bukkit raises
            // AsyncPlayerChatEvent from a chat thread.
            if (!pluginManager.callEvent(new AsyncPlayerChatEvent(player)).isCancelled()) {
                System.out.println("<" + player.getName() + "> " + words[1]);
            }
        } else if (!pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, words[1])).isCancelled()) {
            String[] parts = words[1].substring(1).split("\\s+");
            Command command = commands.get(parts[0].toLowerCase());
            if (command == null) {
                player.sendMessage("Unknown command.");
            } else {
                command.execute(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
            }
        }
        // Due tasks also run after every line, and the clock advances only while input is idle,
        // unlike Bukkit's steady twenty ticks per second.
        scheduler.runDue();
    }
}
