/* Stand-in for the Bukkit/Spigot server API. */
package org.bukkit.event;

public interface Listener {
}
