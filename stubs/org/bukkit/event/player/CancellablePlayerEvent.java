/* Stand-in for the Bukkit/Spigot server API. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player event that a listener can cancel. */
public abstract class CancellablePlayerEvent extends PlayerEvent {

    private boolean cancelled;

    protected CancellablePlayerEvent(Player player) {
        super(player);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
