/*
 * Two listeners take the absolute vertical distance of each player move and flag exact matches
 * with fixed values. Type A checks four fields and Type B checks criticalsB1, each behind its own
 * config key. Dead players and moves with no vertical change leave at once. A flag needs the
 * player in both Main.options and Main.criticals. It sends the flag message, sends the move back
 * to its origin, raises the violation count and may run the Criticals.VLs console commands.
 */
package checks;

import flameanticheat.Check;
import flameanticheat.HackType;
import flameanticheat.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import utils.Utile;
import utils.ViolationManager;

public class Criticals implements Listener {

    /**
     * Matched against an absolute distance, so each value flags a rise or a fall of that size, but
     * only by exact double equality.
     */
    private double criticalsA1 = 0.06260000000000332D;

    private double criticalsB1 = 0.20000000000000284D;

    private double criticalsA3 = 0.10000000149011612D;

    private double criticalsA4 = 0.10999864209999544D;

    private double criticalsA2 = 0.0010099999999937381D;

    Main plugin;

    public Criticals(Main main) {
        plugin = main;
    }

    @EventHandler
    public void onCriticalsTypeA(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        // Only death is tested here; flying and creative players still reach the Y comparison.
        if (p.isDead()) {
            return;
        }

        // Taking the absolute value makes a move up and a move down by the same amount give the
        // same yDiff.
        double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());

        // Excluding zero first means purely horizontal moves never reach the config lookup or the
        // set checks.
        if (yDiff == 0.0D) {
            return;
        }

        // Type A checks criticalsA1 to A4. criticalsB1 is left to Type B, so one value
        // never triggers both types.
        if ((yDiff == criticalsA1 || yDiff == criticalsA3 || yDiff == criticalsA4 || yDiff == criticalsA2) && Utile.getConfig("Criticals.TypeA", true)) {

            // Leaving here when the player is absent from Main.options skips everything below,
            // including the Main.criticals test.
            if (!Main.options.contains(p)) {
                return;
            }

            if (Main.criticals.contains(p)) {
                // The count shown is read before addViolation, so it lags the stored value by this
                // flag.
                Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Criticals + " Type §7[§cA§7] " + "(x" + ViolationManager.getViolations(p) + ")");
                // Setting the destination to the origin makes Bukkit return the player to where
                // the move began, so the flagged vertical step is undone.
                e.setTo(e.getFrom());
                ViolationManager.addViolation(p);

                // Console commands follow only when the raised count equals exactly 5, 10 or 15.
                if (ViolationManager.getViolations(p) == 5) {
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Criticals.VLs.5").replace("<player>", p.getName()));
                }
                if (ViolationManager.getViolations(p) == 10) {
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Criticals.VLs.10").replace("<player>", p.getName()));
                }
                if (ViolationManager.getViolations(p) == 15) {
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Criticals.VLs.15").replace("<player>", p.getName()));
                }
            }
            if (Utile.getConfig("Criticals.TypeA", false)) {
                return;
            }
            if (!Main.options.contains(p)) {
                return;
            }
            if (!Main.criticals.contains(p)) {
                return;
            }
        }
    }

    @EventHandler
    public void onCriticalsTypeB(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        if (p.isDead()) {
            return;
        }

        // Computed again, independently of Type A, because both handlers receive every move event
        // separately.
        double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());

        if (yDiff == 0.0D) {
            return;
        }
        // Type B matches only the single value criticalsB1, by exact equality, and only when its
        // own config key is on.
        if (yDiff == criticalsB1 && Utile.getConfig("Criticals.TypeB", true)) {

            if (!Main.options.contains(p)) {
                return;
            }

            if (Main.criticals.contains(p)) {
                Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Criticals + " Type §7[§cB§7] " + "(x" + ViolationManager.getViolations(p) + ")");
                // Type B cancels the move just as Type A does, and it raises the same per-player
                // counter read at the thresholds below.
                e.setTo(e.getFrom());
                ViolationManager.addViolation(p);

                if (ViolationManager.getViolations(p) == 5) {
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Criticals.VLs.5").replace("<player>", p.getName()));
                }
                if (ViolationManager.getViolations(p) == 10) {
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Criticals.VLs.10").replace("<player>", p.getName()));
                }
                if (ViolationManager.getViolations(p) == 15) {
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Criticals.VLs.15").replace("<player>", p.getName()));
                }
            }
            if (Utile.getConfig("Criticals.TypeB", false)) {
                return;
            }
            if (!Main.options.contains(p)) {
                return;
            }
            if (!Main.criticals.contains(p)) {
                return;
            }
        }
    }
}
