/*
 * Handles /register for players: a player without a stored entry gets one from the first argument
 * via Manager.register, which hashes it and takes the player off the bl list.
 */
package de.syvavel.commands;

import de.syvavel.LanguageManager.LanguageManager;
import de.syvavel.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Register_COMMAND implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
        if (!(sender instanceof Player)) {
            return true;
        }
        Player p = (Player) sender;

            if (main.enable_permission) {
                if (!p.hasPermission("bl.register")) {
                    p.sendMessage(LanguageManager.noper);
                    return true;
                }
            }

        if (args.length == 0) {
            p.sendMessage(LanguageManager.register_usage);
            return true;
        }

        if (args.length > 0) {
            // A player who already has an entry gets no message, and the stored password stays
            // untouched.
            if (main.manager.hasAcc(p)) {
                return true;
            }

            // Arguments after the first are ignored; only args[0] becomes the password.
            main.manager.register(p, args[0]);
            p.sendMessage(LanguageManager.register_usage_success);
            return true;
        }

        return true;
    }

}
