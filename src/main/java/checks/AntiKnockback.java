/*
 * Two listeners run on every player move and compute the same value: the Y difference (from minus
 * to), nudged by Math.nextAfter toward the yaw difference. Each compares that value by exact
 * equality with its own table of doubles. Type A uses the knockbackA fields; Type B uses the
 * knockbackB, sigma and liquid fields. Each type is gated by its own config key. A match on a
 * living, non-flying, non-creative player who is in both Main.options and Main.back sends the flag
 * message and raises the violation count. The move itself is left as reported.
 */
package checks;

import flameanticheat.Check;
import flameanticheat.HackType;
import flameanticheat.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import utils.Utile;
import utils.ViolationManager;

public class AntiKnockback implements Listener {

    /**
     * Every Type A entry is negative, and the difference is origin Y minus destination Y, so a
     * match needs the destination to be higher than the origin.
     */
    private double knockbackA1 = -0.03600000000000136D;

    private double knockbackA2 = -0.05400000000000204D;

    private double knockbackA3 = -0.07212499999999976D;

    private double knockbackA4 = -0.09012500000000044D;

    private double knockbackA5 = -0.10812500000000112D;

    private double knockbackA6 = -0.12624999999999884D;

    private double knockbackA7 = -0.14424999999999952D;

    private double knockbackA8 = -0.1622500000000002D;

    private double knockbackA9 = -0.18037499999999793D;

    private double knockbackA10 = -0.1983749999999986D;

    private double knockbackA11 = -0.2163749999999993D;

    /**
     * knockbackA12 and knockbackA19 differ only in their last digits, so under exact equality they
     * are two separate entries.
     */
    private double knockbackA12 = -0.23437500000000003D;

    private double knockbackA13 = -0.25249999999999767D;

    private double knockbackA14 = -0.27049999999999835D;

    private double knockbackA15 = -0.28849999999999903D;

    private double knockbackA16 = -0.30662499999999676D;

    private double knockbackA17 = -0.32462499999999744D;

    private double knockbackA18 = -0.3426249999999981D;

    private double knockbackA19 = -0.23437499999999997D;


    /**
     * No value in the Type B table appears in the Type A table, so a single move can flag at most
     * one of the two types.
     */
    private double knockbackB1 = -0.03607499999999674D;

    private double knockbackB2 = -0.07214999999999348D;

    private double knockbackB3 = -0.10822500000000444D;

    private double knockbackB4 = -0.14430000000000118D;

    private double knockbackB5 = -0.21644999999999467D;

    private double knockbackB6 = -0.2525250000000057D;

    private double knockbackB7 = -0.28860000000000235D;

    private double knockbackB8 = -0.3246749999999991D;

    private double knockbackB9 = -0.3968250000000068D;

    private double knockbackB10 = -0.43290000000000356D;

    private double knockbackB11 = -0.4689750000000003D;

    private double knockbackB12 = -0.505049999999997D;

    private double knockbackB13 = -0.5411249999999937D;

    /**
     * sigma, sigma1, sigma2 and liquid are positive, so they match moves where the destination is
     * lower; liquid1 is negative like the rest of the table.
     */
    private double sigma = 0.15004374766191117D;

    private double sigma1 = 0.17847125982883935D;

    private double sigma2 = 0.6358850053548791D;

    private double liquid = 0.36074999999999585D;

    private double liquid1 = -0.3457500070000065D;

    Main plugin;

    public AntiKnockback(Main main) {
        plugin = main;
    }

    @EventHandler
    public void onKnockbackTypeA(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        // Both listeners receive the same event independently, so each repeats these dead, flying
        // and creative exits on its own.
        if (p.isDead()) {
            return;
        }

        if (p.isFlying()) {
            return;
        }

        if (p.getGameMode().equals(GameMode.CREATIVE)) {
            return;
        }


        // Math.nextAfter returns the double adjacent to the Y difference in the direction of the
        // yaw difference, or the yaw difference itself when the two are equal. Example: for a Y
        // difference of -0.05, a yaw difference of 10 picks the neighbour toward zero, while -10
        // picks the neighbour away from zero; with no turn, the direction is 0.
        double knockback = Math.nextAfter(e.getFrom().getY() - e.getTo().getY(), e.getFrom().getYaw() - e.getTo().getYaw());


        // The comparisons are exact, so a value one step off every entry is ignored. Because of
        // &&, the config key is read only after a value matches.
        if ((knockback == knockbackA1 || knockback == knockbackA2 || knockback == knockbackA3 || knockback == knockbackA4 || knockback == knockbackA5 || knockback == knockbackA6 || knockback == knockbackA7 || knockback == knockbackA8 || knockback == knockbackA9 || knockback == knockbackA10 || knockback == knockbackA11 || knockback == knockbackA12 || knockback == knockbackA13 || knockback == knockbackA14 || knockback == knockbackA15 || knockback == knockbackA16 || knockback == knockbackA17 || knockback == knockbackA18 || knockback == knockbackA19) && Utile.getConfig("AntiKnockback.TypeA", true)) {

            // Both set memberships are required; without them the match is dropped with no message
            // and no count change.
            if (Main.options.contains(p) && Main.back.contains(p)) {

                // The message shows the count read before addViolation runs, not the raised one.
                Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.AntiKnockback + " Type §7[§cA§7] " + "(x" + ViolationManager.getViolations(p) + ")");
                ViolationManager.addViolation(p);

                // The configured console commands follow only when the raised count is exactly 5,
                // 10 or 15.
                if (ViolationManager.getViolations(p) == 5) {
                    // Here the VLs strings are run as console commands through
                    // Bukkit.dispatchCommand after <player> is replaced, whereas AirJump only
                    // prints them.
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("AntiKnockback.VLs.5").replace("<player>", p.getName()));
                }
                if (ViolationManager.getViolations(p) == 10) {
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("AntiKnockback.VLs.10").replace("<player>", p.getName()));
                }
                if (ViolationManager.getViolations(p) == 15) {
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("AntiKnockback.VLs.15").replace("<player>", p.getName()));
                }
            }
            if (Utile.getConfig("AntiKnockback.TypeA", false)) {
                return;
            }
            if (!Main.options.contains(p)) {
                return;
            }
            if (!Main.back.contains(p)) {
                return;
            }
        }
    }

    @EventHandler
    public void onKnockbackTypeB(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        if (p.isDead()) {
            return;
        }

        if (p.isFlying()) {
            return;
        }

        if (p.getGameMode().equals(GameMode.CREATIVE)) {
            return;
        }

        // Recomputed here rather than shared, because this listener is a separate handler on the
        // same event.
        double knockback = Math.nextAfter(e.getFrom().getY() - e.getTo().getY(), e.getFrom().getYaw() - e.getTo().getYaw());

        // As in Type A, the TypeB config key is read only once the value has matched an entry.
        if ((knockback == knockbackB1 || knockback == knockbackB2 || knockback == knockbackB3 || knockback == knockbackB4 || knockback == knockbackB5 || knockback == knockbackB6 || knockback == knockbackB7 || knockback == knockbackB8 || knockback == knockbackB9 || knockback == knockbackB10 || knockback == knockbackB11 || knockback == knockbackB12 || knockback == knockbackB13 || knockback == sigma || knockback == sigma1 || knockback == sigma2 || knockback == liquid || knockback == liquid1) && Utile.getConfig("AntiKnockback.TypeB", true)) {

            if (Main.options.contains(p) && Main.back.contains(p)) {

                Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.AntiKnockback + " Type §7[§cB§7] " + "(x" + ViolationManager.getViolations(p) + ")");
                // The counter is looked up with only the player as key, so flags from either type,
                // and from any other check calling it, reach the same 5, 10 and 15 thresholds.
                ViolationManager.addViolation(p);

                if (ViolationManager.getViolations(p) == 5) {
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("AntiKnockback.VLs.5").replace("<player>", p.getName()));
                }
                if (ViolationManager.getViolations(p) == 10) {
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("AntiKnockback.VLs.10").replace("<player>", p.getName()));
                }
                if (ViolationManager.getViolations(p) == 15) {
                    Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("AntiKnockback.VLs.15").replace("<player>", p.getName()));
                }

            }
            if (Utile.getConfig("AntiKnockback.TypeB", false)) {
                return;
            }
            if (!Main.options.contains(p)) {
                return;
            }
            if (!Main.back.contains(p)) {
                return;
            }
        }
    }
}
