/*
 * Handles /changepw <player> <password>. The change is made when the target has an entry and the
 * sender either holds bl.changepassword.other or names themselves, case-insensitively. The entry
 * is then deleted and re-created with the new hashed password, and an online target is added back
 * to the bl list.
 */
package de.syvavel.commands;

import de.syvavel.LanguageManager.LanguageManager;
import de.syvavel.main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class change_COMMAND implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
        if (!(sender instanceof Player)) {
            return true;
        }
        Player p = (Player) sender;

            if (main.enable_permission) {
                if (!p.hasPermission("bl.unregister")) {
                    p.sendMessage(LanguageManager.noper);
                    return true;
                }
            }

        // Exactly two arguments are required; one, or three or more, end the command with no
        // message.
        if (args.length == 0) {
            p.sendMessage(LanguageManager.change_usage);
            return true;
        }

        if (args.length == 2) {

            String target = args[0];
            String pw = args[1];

            if (!main.manager.hasAcc(target)) {
                return true;
            }


            if ((p.hasPermission("bl.changepassword.other")) || (args[0].equalsIgnoreCase(p.getName()))) {

                    // Unregister followed by register replaces the entry with a fresh salt.
                    // Register also logs a registration and removes the target from bl, which the
                    // add below reverses for online players.
                    main.manager.unregister(target);
                    main.manager.register(target, pw);
                    p.sendMessage(LanguageManager.change_usage_success.replace("%player% ", target.toLowerCase()));

                // Bukkit.getPlayer returns null for a player who is not online; the resulting
                // exception is caught, so an offline target is simply not added.
                try {
                    if (Bukkit.getPlayer(target).isOnline()) {
                        main.manager.bl.add(target);
                    }
                } catch (Exception ignored) {
                }
                return true;
            } else {
                p.sendMessage(LanguageManager.noper);
                return true;
            }
        }
        return true;
    }
}
