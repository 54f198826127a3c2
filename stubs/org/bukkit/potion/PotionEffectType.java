// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.potion;

/**
 * Holds only SPEED, unlike Bukkit's many effect types.
 */
public enum PotionEffectType {
    SPEED
}
