/*
 * Runs fourteen independent PlayerMoveEvent handlers, types A to N, each judging one move by its
 * own test. Most compare the absolute Y or X change of the move, by exact equality, against a
 * fixed list of values. L and M compare a signed Y change adjusted with Math.nextAfter, while J
 * and N track each player's recent near-ground history. Every handler first skips dead, creative
 * and flying players, and some add skips of their own. A match counts only when Utile.getConfig
 * returns true for the type's Fly.TypeX key and the player is in both Main.options and Main.fly.
 * The handler then sends a message through Check.onFlag, sets the move's destination back to its
 * start and adds one violation to the player's count in ViolationManager, which takes no type, so
 * all types feed the same count and its console commands at 5, 10 and 15.
 */
package checks;

import flameanticheat.Check;
import flameanticheat.HackType;
import flameanticheat.Main;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

import utils.UtilBlock;
import utils.UtilMath;
import utils.Utile;
import utils.ViolationManager;

public class Fly implements Listener{
	
	Main main;
	
	public Fly(Main main) {
		this.main = main;
	}
	
	// Each player's ground history, one for type J and one for type N.
	public HashMap<Player, Boolean> lastLastOnGround = new HashMap<>();
	/**
	 * Holds, per player, the type J near-ground result of the previous counted move, and
	 * lastLastOnGround holds the one before that; both read as false for a player not yet stored.
	 */
	public HashMap<Player, Boolean> lastOnGround = new HashMap<>();
	/**
	 * Type N's own copies of the same two-step history, written only by onFlyN, so a move that one
	 * of J and N skips still advances the other's history.
	 */
	public HashMap<Player, Boolean> typeNLastLastOnGround = new HashMap<>();
	public HashMap<Player, Boolean> typeNLastOnGround = new HashMap<>();
	
	public static ArrayList<Player> effects = new ArrayList<Player>();
	
	public static ArrayList<Player> kick = new ArrayList<Player>();
	
	// Exact movement deltas that the checks below treat as suspicious
	private double typeAValue1 = 9.999993721976352E-9;
	/**
	 * Matches use == on doubles, so a delta that differs from a listed value in its last bit does
	 * not match, and rounding or retyping these values changes which moves are caught.
	 */
	private double typeBValue1 = 0.2500000000000142;
	private double typeBValue2 = 1.4210854715202004E-14;
	private double typeCValue1 = 0.030000000000001137;
	private double typeCValue2 = 0.07840000152587383;
	private double typeDValue1 = 93.9;
	private double typeDValue2 = 0.015000000000000568;
	private double typeDValue3 = 95.14918707874469;
	private double typeEValue = 0.2990000000000066;
	private double typeFValue = 1.8816000366210943;
	private double typeGValue1 = 906.0;
	private double typeGValue2 = 905.580000013113;
	private double typeGValue3 = 905.2468000194788;
	private double typeGValue4 = 0.06857661295958906;
	private double typeHValue1 = 0.15000000596046448;
	private double typeHValue2 = 0.39000001549720764;
	private double typeHValue3 = 0.24000000953674316;
	private double typeHValue4 = 0.39813600455140374;
	private double typeIValue = 1.000000082740371E-8;
	private double typeAValue2 = 0.30000001192092896;
	private double typeAValue3 = 0.7800000309944153;
	private double typeAValue4 = 0.4019999980926485;
	private double typeAValue5 = 0.31477328778653657;
	private double typeAValue6 = 0.14000000059604645;
	private double typeAValue7 = 0.2800000011920929;
	private double typeBValue3 = 9.999999406318238E-8;
	private double typeBValue4 = 0.8399999737739563;
	private double typeBValue5 = 0.23499999940395355;
	private double typeBValue6 = 0.4699999988079071;
	private double typeCValue3 = 0.07999999999998408;
	private double typeCValue4 = 0.2200000047683659;
	private double typeCValue5 = 0.08299999999999841;
	/**
	 * typeDValue4 holds the same value as typeAValue4, so that delta appears in both the A and D
	 * lists.
	 */
	private double typeDValue4 = 0.4019999980926485;
	private double typeDValue5 = 1.973077596630901E-4;
	private double typeDValue6 = 7.892310386523604E-4;
	private double typeKValue1 = 0.01223691150448758;
	private double typeKValue2 = 0.46984067179872113;
	private double typeKValue3 = 0.4696870789128411;
	/**
	 * Type L and M values are signed because those handlers use from-minus-to Y without an
	 * absolute value: positive means the move went down, negative means it went up.
	 */
	private double typeLValue1 = -0.9999999999999999;
	private double typeLValue2 = 0.9999999999999999;
	private double typeLValue3 = -0.15999999642372129;
	private double typeLValue4 = 0.15999999642372129;
	private double typeLValue5 = -0.16520932186931245;
	private double typeLValue6 = -0.3519999980926513;
	private double typeLValue7 = 0.17486768115360005;
	private double typeLValue8 = 0.1895260051956171;
	private double typeLValue9 = -1.0000000003174135E-5;
	private double typeLValue10 = 0.4199999868869781;
	private double typeMValue1 = -0.09000000357627867;
	private double typeMValue2 = -0.2476995197008591;
	private double typeMValue3 = -0.09769951374039464;
	private double typeMValue4 = -1.4999999999999998;
	private double typeMValue5 = 1.4999999999999998;
	private double typeMValue6 = 3.9000000000000052;
	private double typeMValue7 = -1.3500000238418577;
	private double typeMValue8 = -3.510000061988833;
	private double typeMValue9 = -1.6020000159740417;
	private double typeMValue10 = 1.3500000238418577;
	private double typeMValue11 = 2.9999999999999996;
	private double typeMValue12 = -0.33360760956603025;
	private double typeMValue13 = 0.44749789644983423;


	/**
	 * Type A flags a move whose absolute vertical change equals one of the seven typeAValue
	 * entries. It is the only handler that also skips swimming players, and it ignores vertical
	 * changes of 2.822187221377696 or more before matching.
	 */
	@EventHandler
	public void onFlyA(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (p.isDead()) {
			return;
		}
		if (UtilBlock.isSwimming(p)) {
			return;
		}
		if (p.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		if (p.isFlying()) {
			return;
		}
		// The absolute value makes rising and falling by the same amount give the same delta, e.g.
		// from Y 70.0 to 69.5 and from 69.5 to 70.0 both give 0.5.
		final double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		// A move with no vertical change stops here, including one whose destination another
		// handler has already reset to its start for this same event.
		if (yDiff == 0.0) {
			return;
		}
		if (yDiff >= 2.822187221377696) {
			return;
		}
		if (yDiff == this.typeAValue1 || yDiff == this.typeAValue2 || yDiff == this.typeAValue3 || yDiff == this.typeAValue4 || yDiff == this.typeAValue5 || yDiff == this.typeAValue6 || yDiff == this.typeAValue7) {
			// The type runs only while Utile.getConfig returns true for Fly.TypeA.
			if (Utile.getConfig("Fly.TypeA", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				// Only players in Main.fly are flagged and punished; the flag message shows the
				// count read before this move's violation is added.
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cA§7] (x" + ViolationManager.getViolations(p) + ")");
					// Setting the destination to the start keeps the player where the move began,
					// and any handler that runs later for this event then sees zero movement.
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				// Counts are read after the add and must equal a threshold exactly: a player going
				// from 4 to 5 triggers the Fly.VLs.5 command once, and counts past 15 trigger none
				// of them.
				if (ViolationManager.getViolations(p) == 5) {
	                // The command text comes from Fly.VLs.5 with <player> replaced by the player's
	                // name, and it runs as the server console.
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
	            }
				if (Utile.getConfig("Fly.TypeA", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
		}
	}
	
	/**
	 * Type B uses the same flow as type A with the six typeBValue entries, but without A's
	 * swimming skip or its upper bound on the delta.
	 */
	@EventHandler
	public void onFlyB(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (p.isDead()) {
			return;
		}
		if (p.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		if (p.isFlying()) {
			return;
		}
		final double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		if (yDiff == 0.0) {
			return;
		}
		// typeBValue4 is tested before typeBValue3; in an || chain of equality tests the order
		// does not change the result.
		if (yDiff == this.typeBValue1 || yDiff == this.typeBValue2 || yDiff == this.typeBValue4 || yDiff == this.typeBValue3 || yDiff == this.typeBValue5 || yDiff == this.typeBValue6) {
			if (Utile.getConfig("Fly.TypeB", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cB§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					// Every type adds to the same per-player count, so flags of different types
					// add up toward the 5, 10 and 15 thresholds together.
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				// These are three separate ifs, and only one of them can match a given count.
				if (ViolationManager.getViolations(p) == 5) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
	            }
				if (Utile.getConfig("Fly.TypeB", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
		}
	}
	
	/**
	 * Type C matches the absolute vertical change against the five typeCValue entries, then
	 * follows the shared flag, reset and threshold path.
	 */
	@EventHandler
	public void onFlyC(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (p.isDead()) {
			return;
		}
		if (p.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		if (p.isFlying()) {
			return;
		}
		// For example, a move from Y 64.0 to 64.25 gives 0.25, which is none of the C values, so
		// nothing happens.
		final double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		if (yDiff == 0.0) {
			return;
		}
		if (yDiff == this.typeCValue1 || yDiff == this.typeCValue2 || yDiff == this.typeCValue3 || yDiff == this.typeCValue4 || yDiff == this.typeCValue5) {
			if (Utile.getConfig("Fly.TypeC", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cC§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				if (ViolationManager.getViolations(p) == 5) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
	            }
				if (Utile.getConfig("Fly.TypeC", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
		}
	}
	
	/**
	 * Type D works like C with the six typeDValue entries. Two of them, typeDValue1 and
	 * typeDValue3, are above 90, which is possible because this handler sets no upper bound.
	 */
	@EventHandler
	public void onFlyD(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (p.isDead()) {
			return;
		}
		if (p.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		if (p.isFlying()) {
			return;
		}
		final double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		if (yDiff == 0.0) {
			return;
		}
		// Because typeDValue4 equals typeAValue4, such a move matches here and in type A. If the
		// first handler to run flags it and resets the destination, the other sees a zero delta
		// and returns.
		if (yDiff == this.typeDValue1 || yDiff == this.typeDValue2 || yDiff == this.typeDValue3 || yDiff == this.typeDValue4 || yDiff == this.typeDValue5 || yDiff == this.typeDValue6) {
			if (Utile.getConfig("Fly.TypeD", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cD§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				if (ViolationManager.getViolations(p) == 5) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
	            }
				if (Utile.getConfig("Fly.TypeD", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
		}
	}
	
	/**
	 * Type E is a single-value check against typeEValue, with the common skips for dead, creative
	 * and flying players.
	 */
	@EventHandler
	public void onFlyE(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (p.isDead()) {
			return;
		}
		if (p.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		if (p.isFlying()) {
			return;
		}
		final double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		if (yDiff == 0.0) {
			return;
		}
		// A delta that matches no listed value ends the handler without touching the count.
		if (yDiff == this.typeEValue) {
			if (Utile.getConfig("Fly.TypeE", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				// The player must also be in Main.fly, or the handler returns before any message,
				// reset or count change.
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cE§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				if (ViolationManager.getViolations(p) == 5) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
	            }
				if (Utile.getConfig("Fly.TypeE", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
		}
	}
	
	/**
	 * Type F is a single-value check against typeFValue, a delta larger than 1.8, with the same
	 * gates and thresholds.
	 */
	@EventHandler
	public void onFlyF(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (p.isDead()) {
			return;
		}
		if (p.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		if (p.isFlying()) {
			return;
		}
		final double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		if (yDiff == 0.0) {
			return;
		}
		if (yDiff == this.typeFValue) {
			if (Utile.getConfig("Fly.TypeF", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				if (Main.fly.contains(p)) {
					// The message starts from the Flag-Cheat text with <player> replaced, then
					// adds the hack type and a type letter wrapped in § color codes.
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cF§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				if (ViolationManager.getViolations(p) == 5) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
	            }
				if (Utile.getConfig("Fly.TypeF", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
		}
	}
	
	/**
	 * Type G matches four values, three of them above 900, so it reacts to very large vertical
	 * changes in one move as well as to one small delta, typeGValue4.
	 */
	@EventHandler
	public void onFlyG(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (p.isDead()) {
			return;
		}
		if (p.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		if (p.isFlying()) {
			return;
		}
		final double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		if (yDiff == 0.0) {
			return;
		}
		if (yDiff == this.typeGValue1 || yDiff == this.typeGValue2 || yDiff == this.typeGValue3 || yDiff == this.typeGValue4) {
			if (Utile.getConfig("Fly.TypeG", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cG§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				if (ViolationManager.getViolations(p) == 5) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
	            }
				if (Utile.getConfig("Fly.TypeG", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
		}
	}
	
	/**
	 * Type H adds skips for players on a ladder or a vine, as UtilBlock judges them, before
	 * matching the four typeHValue deltas. Here flying is checked before creative, which does not
	 * change the outcome because each check simply returns.
	 */
	@EventHandler
	public void onFlyH(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (p.isDead()) {
			return;
		}
		if (p.isFlying()) {
			return;
		}
		if (p.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		// The ladder and vine skips come before the delta is computed, so no H value is ever
		// matched for those players.
		if (UtilBlock.isOnLadder(p)) {
	           return;
	      }
	      if (UtilBlock.isOnVine(p)) {
	           return;
	      }
		final double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		if (yDiff == 0.0) {
			return;
		}
		if (yDiff == this.typeHValue1 || yDiff == this.typeHValue2 || yDiff == this.typeHValue3 || yDiff == this.typeHValue4) {
			if (Utile.getConfig("Fly.TypeH", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cH§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				if (ViolationManager.getViolations(p) == 5) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
	            }
				if (Utile.getConfig("Fly.TypeH", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
		}
	}
	
	@EventHandler
	public void onFlyI(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (p.isDead()) {
			return;
		}
		if (p.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		if (p.isFlying()) {
			return;
		}
		final double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		if (yDiff == 0.0) {
			return;
		}
		if (yDiff == this.typeIValue) {
			if (Utile.getConfig("Fly.TypeI", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cI§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				if (ViolationManager.getViolations(p) == 5) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
	            }
				if (Utile.getConfig("Fly.TypeI", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
		}
	}
	
	/**
	 * Type J matches no fixed delta. It flags a move when UtilMath.isNearGround is false for this
	 * move and the two counted moves before it, Player.isOnGround is true, and
	 * UtilMath.playerMoveVec for the move is above 0.6.
	 */
	@EventHandler
    public void onFlyJ(final PlayerMoveEvent e) {
        final Player p = e.getPlayer();



        if (p.getGameMode().equals(GameMode.CREATIVE)) {
             return;
        }
        if (p.isFlying()) {
             return;
        }
        if (p.isDead()) {
             return;
        }
        // These block skips come before the history update, so a skipped move leaves lastOnGround
        // and lastLastOnGround unchanged and the next counted move compares against older moves.
        if (UtilBlock.isNearStair(p)) {
             return;
        }
   	    if (UtilBlock.isNearSlab(p)) {
             return;
   	    }
   	    if (UtilBlock.isNearCrimson(p)) {
            return;
  	    }
        // The result is computed at the move's destination, not at the player's current location.
        final boolean onGround = UtilMath.isNearGround(e.getTo());
        // The old value is read before the put, so the history shifts by one. After near-ground
        // results true, false, false, false, the fourth move sees all three false, while the third
        // still has lastLastOnGround true.
        final boolean lastOnGround = this.lastOnGround.getOrDefault(p, false);
        this.lastOnGround.put(p, onGround);
        // This stores the local lastOnGround read above, the value from before this move, so the
        // two maps stay exactly one move apart.
        final boolean lastLastOnGround = this.lastLastOnGround.getOrDefault(p, false);
        this.lastLastOnGround.put(p, lastOnGround);
        // A player's first two counted moves have no stored history and read false, so a first
        // move that is not near ground already meets the three-false part of the test.
        if (!lastLastOnGround && !onGround && !lastOnGround && p.isOnGround() && UtilMath.playerMoveVec(e.getFrom().toVector(), e.getTo().toVector()) > 0.6) {        	
        	if (Utile.getConfig("Fly.TypeJ", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cJ§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				if (ViolationManager.getViolations(p) == 5) {
	                 Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                 Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                 Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
				}
				if (Utile.getConfig("Fly.TypeJ", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
        }
   }
	
	/**
	 * Type K uses the same gates as the vertical checks but matches the absolute X change against
	 * three typeKValue entries. A move along Z alone gives an X delta of zero and returns.
	 */
	@EventHandler
	public void onFlyK(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (p.isDead()) {
			return;
		}
		if (p.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		if (p.isFlying()) {
			return;
		}
		// Type K compares the horizontal X delta, not the vertical one.
		final double xDiff = Math.abs(e.getFrom().getX() - e.getTo().getX());
		if (xDiff == 0.0) {
			return;
		}
		// For example, from X 100.0 to 100.5 gives 0.5, which is none of these values.
		if (xDiff == this.typeKValue1 || xDiff == this.typeKValue2 || xDiff == this.typeKValue3) {
			if (Utile.getConfig("Fly.TypeK", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cK§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				if (ViolationManager.getViolations(p) == 5) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
	            }
				if (Utile.getConfig("Fly.TypeK", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
		}
	}
	
	/**
	 * Type L compares a signed Y change, nudged by Math.nextAfter, against ten typeLValue entries.
	 * Unlike types A to I, it does not return early on zero movement.
	 */
	@EventHandler
	public void onFlyL(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (p.isDead()) {
			return;
		}
		if (p.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		if (p.isFlying()) {
			return;
		}
		// Math.nextAfter returns the double next to the from-minus-to Y change in the direction of
		// the from-minus-to yaw change, or the yaw change itself when the two are equal. For a
		// drop of 0.5 with yaw changing by 10, that is the double just above 0.5; with no yaw
		// change, it is the double just below 0.5.
		final double yDiff = Math.nextAfter(e.getFrom().getY() - e.getTo().getY(), e.getFrom().getYaw() - e.getTo().getYaw());
		// The values are signed, so a rise and a drop of the same size produce different results
		// and can match different entries.
		if (yDiff == this.typeLValue1 || yDiff == this.typeLValue2 || yDiff == this.typeLValue3 || yDiff == this.typeLValue4 || yDiff == this.typeLValue5 || yDiff == this.typeLValue6 || yDiff == this.typeLValue7 || yDiff == this.typeLValue8 || yDiff == this.typeLValue9 || yDiff == this.typeLValue10) {
			if (Utile.getConfig("Fly.TypeL", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cL§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				if (ViolationManager.getViolations(p) == 5) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
	            }
				if (Utile.getConfig("Fly.TypeL", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
		}
	}
	
	/**
	 * Type M computes the same nextAfter-adjusted signed Y change as type L and matches it against
	 * thirteen typeMValue entries, checking flying before creative.
	 */
	@EventHandler
	public void onFlyM(final PlayerMoveEvent e) {
		final Player p = e.getPlayer();
		if (p.isDead()) {
			return;
		}
		if (p.isFlying()) {
			return;
		}
		if (p.getGameMode().equals(GameMode.CREATIVE)) {
			return;
		}
		// This is the same expression as in type L; each handler computes it separately for every
		// event it sees.
		final double yDiff = Math.nextAfter(e.getFrom().getY() - e.getTo().getY(), e.getFrom().getYaw() - e.getTo().getYaw());
		// Several entries come in signed pairs, such as typeMValue4 and typeMValue5, so a change
		// of that size in either direction, after the nextAfter step, can match.
		if (yDiff == this.typeMValue1 || yDiff == this.typeMValue2 || yDiff == this.typeMValue3 || yDiff == this.typeMValue4 || yDiff == this.typeMValue5 || yDiff == this.typeMValue6 || yDiff == this.typeMValue7 || yDiff == this.typeMValue8 || yDiff == this.typeMValue9 || yDiff == this.typeMValue10 || yDiff == this.typeMValue11 || yDiff == this.typeMValue12 || yDiff == this.typeMValue13) {
			if (Utile.getConfig("Fly.TypeM", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cM§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				if (ViolationManager.getViolations(p) == 5) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
	            }
				if (Utile.getConfig("Fly.TypeM", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
		}
	}
	
	/**
	 * Type N follows the type J pattern with its own maps, UtilMath.isNearGround2 in place of
	 * isNearGround, an extra skip for players with the Speed effect, and lower thresholds on
	 * playerMoveVec.
	 */
	@EventHandler
    public void onFlyN(final PlayerMoveEvent e) {
        final Player p = e.getPlayer();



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
        // This return happens before the history update, like the block skips above, so moves made
        // under Speed do not advance type N's history.
        if (p.hasPotionEffect(PotionEffectType.SPEED)) {
             return;
        }

        // Uses the second near-ground helper and its own history, apart from type J's.
        final boolean onGround = UtilMath.isNearGround2(e.getTo());
        final boolean lastOnGround = this.typeNLastOnGround.getOrDefault(p, false);
        this.typeNLastOnGround.put(p, onGround);
        final boolean lastLastOnGround = this.typeNLastLastOnGround.getOrDefault(p, false);
        this.typeNLastLastOnGround.put(p, lastOnGround);
        // The two ORed tests differ only in their threshold, so together they pass whenever
        // playerMoveVec is at least 0.215. A value of 0.25 fails the 0.287 test but passes the
        // 0.215 one, and 0.2 fails both.
        if ((!lastLastOnGround && !onGround && !lastOnGround && p.isOnGround() && UtilMath.playerMoveVec(e.getFrom().toVector(), e.getTo().toVector()) >= 0.287) || (!lastLastOnGround && !onGround && !lastOnGround && p.isOnGround() && UtilMath.playerMoveVec(e.getFrom().toVector(), e.getTo().toVector()) >= 0.215)) {
   	    	// From here on the gates, message, reset and thresholds are the same as in every other
   	    	// type, only keyed to Fly.TypeN and the letter N.
   	    	if (Utile.getConfig("Fly.TypeN", true)) {
				if (!Main.options.contains(p)) {
					return;
				}
				if (Main.fly.contains(p)) {
					Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Fly + " Type §7[§cN§7] (x" + ViolationManager.getViolations(p) + ")");
					e.setTo(e.getFrom());
					ViolationManager.addViolation(p);
				} else {
					return;
				}
				if (ViolationManager.getViolations(p) == 5) {
	                 Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.5").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 10) {
	                 Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.10").replace("<player>", p.getName()));
	            }
	            if (ViolationManager.getViolations(p) == 15) {
	                 Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Fly.VLs.15").replace("<player>", p.getName()));
				}
				if (Utile.getConfig("Fly.TypeN", false)) {
					return;
				}
				if (!Main.options.contains(p)) {
					return;
				}
				if (!Main.fly.contains(p)) {
					return;
				}
			}
        }
   }
}
