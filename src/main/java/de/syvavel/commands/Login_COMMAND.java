/*
 * Handles /login for players only; console senders get no reply. After the optional bl.login
 * check, the first argument goes to Manager.login, and the player is told whether login succeeded
 * or the password was wrong.
 */
package de.syvavel.commands;

import de.syvavel.LanguageManager.LanguageManager;
import de.syvavel.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Login_COMMAND implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return true;
        }

        Player p = (Player) sender;

            // The permission is enforced only when settings.yml enables permissions.
            if (main.enable_permission) {
                if (!p.hasPermission("bl.login")) {
                    p.sendMessage(LanguageManager.noper);
                    return true;
                }
            }

        if (args.length == 0) {
            p.sendMessage(LanguageManager.login_usage);
            return true;
        }

        if (args.length > 0) {
            // Arguments after the first are ignored. Manager.login already removes the name from
            // bl on success, so the remove below has no further effect.
            boolean success = main.manager.login(p, args[0]);
            if (success) {
                main.manager.bl.remove(p.getName());
                p.sendMessage(LanguageManager.login_success);
                return true;
            }
            if (!success) {
                p.sendMessage(LanguageManager.login_wrongpw);
                return true;
            }
        }
        return true;
    }
}
