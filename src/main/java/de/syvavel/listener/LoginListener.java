/*
 * Keeps players locked until they log in by way of the shared name list main.manager.bl. A join
 * adds the player's name and then calls start, and a quit removes the name. While a name is on the
 * list, that player's moves, chat and every command except /login and /register are cancelled.
 */
package de.syvavel.listener;

import de.syvavel.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class LoginListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        main.manager.bl.add(p.getName());
        main.manager.start(p);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        main.manager.bl.remove(e.getPlayer().getName());
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        if (isBlocked(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        if (isBlocked(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    /**
     * Nur /login und /register sind erlaubt, solange der Spieler nicht eingeloggt ist.
     */
    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        // Only the first word is checked, so /login and /register pass with any arguments and in
        // any letter case.
        String cmd = e.getMessage().split(" ")[0];
        if (isBlocked(e.getPlayer()) && !cmd.equalsIgnoreCase("/login") && !cmd.equalsIgnoreCase("/register")) {
            e.setCancelled(true);
        }
    }

    /**
     * The name is matched exactly, so the list must hold the same spelling that onJoin added.
     */
    private boolean isBlocked(Player p) {
        return main.manager.bl.contains(p.getName());
    }
}
