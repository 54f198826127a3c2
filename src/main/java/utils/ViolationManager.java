/*
 * Holds a static violation count per player that all callers share, raised per player and lowered
 * or reset for every online player.
 */
package utils;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ViolationManager {
    public static HashMap<Player, Integer> violations = new HashMap<>();

    /**
     * Needs an existing entry, as unboxing null throws; returns the old count (2 stores 3, returns
     * 2).
     */
    public static Integer addViolation(Player p) {
        return violations.put(p, violations.get(p)+1);
    }
    public static Integer getViolations(Player p) {
        return violations.get(p);
    }
    public static void removeViolation(int i) {
        for(Player all : Bukkit.getOnlinePlayers()) {
            violations.put(all, violations.get(all)-i);
        }
    }
    /**
     * Adds i to the count rather than replacing it.
     */
    public static void setViolations(Player p, int i) {
        violations.put(p, violations.get(p)+i);
    }
    public static void clearViolations() {
        for(Player all : Bukkit.getOnlinePlayers()) {
            violations.put(all, 0);
        }
    }

}
