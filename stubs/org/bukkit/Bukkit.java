/* Stand-in for the Bukkit/Spigot server API. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    /** The online player of that name, ignoring case, else null. */
    public static Player getPlayer(String name) {
        // Unlike Bukkit, no name prefix matching.
        return server.players.get(name.toLowerCase());
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }
}
