/*
 * Sends one flag message to the server console, then to each online player who holds the
 * security.alerts permission, so it reaches the console even when no player may see it.
 */
package flameanticheat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Check {

    /**
     * Sends an alert to the console and to every online player holding security.alerts.
     */
    public static void onFlag(String message) {
        Bukkit.getConsoleSender().sendMessage(message);
        for (Player all : Bukkit.getOnlinePlayers()) {
            if (all.hasPermission("security.alerts")) {
                all.sendMessage(message);
            }
        }
    }
}
