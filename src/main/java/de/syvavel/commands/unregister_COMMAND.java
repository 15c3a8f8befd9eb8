/*
 * Handles /unregister <player>. If the named entry exists, it is removed from passwords.yml, the
 * sender is told, and an online target is added to the bl list.
 */
package de.syvavel.commands;

import de.syvavel.LanguageManager.LanguageManager;
import de.syvavel.main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class unregister_COMMAND implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] arg) {
        if (!(sender instanceof Player)) {
            return true;
        }

        Player p = (Player) sender;

            // bl.unregister is required when permissions are enabled. It is also required,
            // whatever that setting, when the single argument names someone other than the sender.
            // Example: with permissions off, player Alex can run '/unregister alex' freely, while
            // '/unregister Sam' needs the permission.
            if (main.enable_permission || (arg.length == 1 && !arg[0].equalsIgnoreCase(p.getName()))) {
                if (!p.hasPermission("bl.unregister")) {
                    p.sendMessage(LanguageManager.noper);
                    return true;
                }
            }

        if (arg.length == 0) {
            p.sendMessage(LanguageManager.unregister_usage);
            return true;
        }

        if (arg.length == 1) {
            String name = arg[0];
            // An unknown name ends the command without any message.
            if (main.manager.hasAcc(name)) {

                    main.manager.unregister(name);
                    p.sendMessage(LanguageManager.unregister_usage_success.replace("%player% ", name.toLowerCase()));

                // As with the password change, an offline target makes getPlayer return null, and
                // the exception is swallowed.
                try {
                    if (Bukkit.getPlayer(name).isOnline()) {
                        main.manager.bl.add(name);
                    }
                } catch (Exception ignored) {
                }
                return true;
            } else {
                return true;
            }

        }
        return true;
    }

}
