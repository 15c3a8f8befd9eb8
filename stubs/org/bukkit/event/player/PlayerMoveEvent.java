/* Stand-in for the Bukkit/Spigot server API. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * No from or to location, unlike Bukkit's.
 */
public class PlayerMoveEvent extends CancellablePlayerEvent {

    public PlayerMoveEvent(Player player) {
        super(player);
    }
}
