// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit;

public enum GameMode {
    /**
     * Lacks Bukkit's ADVENTURE and SPECTATOR.
     */
    SURVIVAL, CREATIVE
}
