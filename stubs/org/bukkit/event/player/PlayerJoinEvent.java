// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Carries only the player, without Bukkit's join message.
 */
public class PlayerJoinEvent {
    private final Player player;

    public PlayerJoinEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
