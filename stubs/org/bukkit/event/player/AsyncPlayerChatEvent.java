/* Stand-in for the Bukkit/Spigot server API. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Carries no message, unlike Bukkit's.
 */
public class AsyncPlayerChatEvent extends CancellablePlayerEvent {

    public AsyncPlayerChatEvent(Player player) {
        super(player);
    }
}
