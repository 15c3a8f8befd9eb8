package de.syvavel.util;

import de.syvavel.main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Singleton front for other plugins; every call goes to main.manager.
 */
public class API {

    private static API api = new API();

    public static API getInstance() {
        return api;
    }

    /**
     * Register ein Spieler
     */
    public void registerPlayer(String playername, String passwort) {
        // Overwrites an existing account, unlike /register. register removes the name from bl, so
        // the online re-add must follow it.
        main.manager.register(playername, passwort);

        try {
            // getPlayer is null for offline players; the caught exception just skips the re-add.
            if (Bukkit.getPlayer(playername).isOnline()) {
                main.manager.bl.add(playername);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Login ein registrierten Spieler, wennn successful giebt er true zurück und wennn falsches Passwort , falsch
     */
    public boolean loginPlayer(Player p, String passwort) {
        return main.manager.login(p, passwort);
    }

    /**
     * Unregister ein Spieler
     */
    public void unregisterPlayer(String playername) {
        main.manager.unregister(playername);

        try {
            if (Bukkit.getPlayer(playername).isOnline()) {
                main.manager.bl.add(playername);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Prüft ob der Spieler das richtige Passwort eingegeben hat , wennn boolean true zurück gibt dann hat er das richtige PW eingegeben
     */
    public boolean isPasswortFrom(String playername, String pw) {

        // Unknown names give false; unlike login, nothing is logged and bl stays unchanged.
        if (!main.manager.hasAcc(playername)) {
            return false;
        }

        return main.manager.testlogin(playername, pw);
    }


}
