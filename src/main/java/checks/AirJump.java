/*
 * Listens to player moves and flags a move whose vector, from UtilMath.playerMoveVec, exactly
 * equals jumpVector while the player was off the ground on this move and the two before. Each move
 * shifts the per-player ground states along two maps, so the test needs three moves of history. A
 * flag needs the AirJump.TypeA setting and the player in both Main.options and Main.airjump; it
 * sends the flag message, sends the move back to its origin and raises the violation count.
 */
package checks;

import flameanticheat.Check;
import flameanticheat.HackType;
import flameanticheat.Main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import utils.UtilBlock;
import utils.UtilMath;
import utils.Utile;
import utils.ViolationManager;

public class AirJump implements Listener {

    /**
     * Keyed by Player, both maps get an entry on each move that passes the early returns, and no
     * entry is removed here, so they grow with every player seen.
     */
    public HashMap<Player, Boolean> lastLastOnGround = new HashMap<>(), lastOnGround = new HashMap<>();

    /**
     * Compared with == against the move vector, so only a bit-identical double counts.
     */
    private double jumpVector = 0.41999998688697815D;

    Main plugin;

    public AirJump(Main main) {
        plugin = main;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e){
        Player p = e.getPlayer();

        // Creative, flying, dead and near-stair, slab or crimson players leave before the history
        // maps are touched, so those moves do not shift the ground states.
        if (p.getGameMode().equals(GameMode.CREATIVE)) {
            return;
        }
        if (p.isFlying()) {
            return;
        }
        if (p.isDead()) {
            return;
        }
        if (UtilBlock.isNearStair(p)) {
            return;
        }
        if (UtilBlock.isNearSlab(p)) {
            return;
        }
        if (UtilBlock.isNearCrimson(p)) {
            return;
        }
        boolean onGround = UtilMath.isNearGround2(e.getTo());
        // The history is kept per player. The previous value must be read before it is overwritten.
        // After these four lines, lastOnGround holds this move's state and lastLastOnGround holds
        // the one before.
        boolean lastOnGround = this.lastOnGround.getOrDefault(p, false);
        this.lastOnGround.put(p, onGround);

        boolean lastLastOnGround = this.lastLastOnGround.getOrDefault(p, false);
        this.lastLastOnGround.put(p, lastOnGround);



        // All three false means off the ground on this move and the two before; a player seen for
        // the first time gets false for both old states, so onGround alone decides.
        if ((lastLastOnGround == false) &&
                (onGround == false) &&
                (lastOnGround == false) &&
                (UtilMath.playerMoveVec(e.getFrom().toVector(), e.getTo().toVector()) == this.jumpVector)) {

            if (Utile.getConfig("AirJump.TypeA", true)) {

                if (!Main.options.contains(p)) {
                    return;
                }

                if (Main.airjump.contains(p)) {
                    // The count in the message is read before addViolation, so it shows the value
                    // from before this flag.
                    Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.AirJump + " Type §7[§cA§7] " + "(x" + ViolationManager.getViolations(p) + ")");
                    e.setTo(e.getFrom());
                    ViolationManager.addViolation(p);

                    // The console messages follow only when the raised count is exactly 5, 10 or
                    // 15.
                    if (ViolationManager.getViolations(p) == 5) {
                        Bukkit.getConsoleSender().sendMessage(Utile.getVLs("AirJump.VLs.5").replace("<player>", p.getName()));
                    }
                    if (ViolationManager.getViolations(p) == 10) {
                        Bukkit.getConsoleSender().sendMessage(Utile.getVLs("AirJump.VLs.10").replace("<player>", p.getName()));
                    }
                    if (ViolationManager.getViolations(p) == 15) {
                        Bukkit.getConsoleSender().sendMessage(Utile.getVLs("AirJump.VLs.15").replace("<player>", p.getName()));
                    }
                }
            }

            if (Utile.getConfig("AirJump.TypeA", false)) {
                return;
            }
            if (!Main.options.contains(p)) {
                return;
            }
            if (!Main.airjump.contains(p)) {
                return;
            }
        }
    }
}
