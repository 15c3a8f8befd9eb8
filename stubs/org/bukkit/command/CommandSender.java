/* Stand-in for the Bukkit/Spigot server API. */
package org.bukkit.command;

/**
 * Declares nothing; Bukkit's declares sendMessage and more.
 */
public interface CommandSender {
}
