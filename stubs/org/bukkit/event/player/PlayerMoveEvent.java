// Stand-in for the Bukkit API (no registry serves it): a player moving from one location to another.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Handlers may replace the destination; unlike Bukkit's event, it cannot be cancelled.
 */
public class PlayerMoveEvent {
    private final Player player;
    private final Location from;
    private Location to;

    public PlayerMoveEvent(Player player, Location from, Location to) {
        this.player = player;
        this.from = from;
        this.to = to;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }

    public void setTo(Location to) {
        this.to = to;
    }
}
