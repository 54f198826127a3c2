/*
 * Listens to player moves and flags a move when its per-move coordinate change exactly equals one
 * of a fixed set of values. A separate ice check compares horizontal distance against two limits
 * instead. Each handler computes its own difference from the event's from and to locations, then
 * passes the same gates: the type's Utile.getConfig switch, membership in Main.options, then
 * membership in Main.speed. A flag announces through Check.onFlag, sends the player back by making
 * the destination equal the origin, and raises the one per-player count in ViolationManager that
 * every handler here shares. When that count reaches exactly 5, 10 or 15, a console command from
 * the Speed.VLs settings runs with the player's name filled in.
 */
package checks;

import flameanticheat.Check;
import flameanticheat.HackType;
import flameanticheat.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

import utils.UtilBlock;
import utils.Utile;
import utils.ViolationManager;

public class BunnyHop implements Listener {
	/**
	 * Absolute Y changes tested by onSpeed. Matching is exact double equality, so a change that
	 * differs from one of these in even the last bit does not match.
	 */
	private double speedA1 = 0.4999999999999893E-2;
	private double speedA2 = 0.4050000011920929;
	private double speedA3 = 0.3852000000000002;
	private double speedA4 = 0.41000000000000014;
	private double speedA5 = 0.4199999868869684;
	private double speedA6 = 0.001599998474120845;
	private double speedA7 = 0.0015999984741199569;
    private double speedA8 = 0.0799999999999983;
    private double speedA9 = 0.4200000000000017;
    
    /**
     * Absolute Y changes tested by onSpeedB.
     */
    private double speedB1 = 0.07742000150680894;
    private double speedB2 = 0.18830838090094915;
    private double speedB3 = 0.15427160447922006;
    private double speedB4 = 0.1061819845741683;
    private double speedB5 = 0.13733163822715255;
    
    /**
     * Single absolute Y change tested by onSpeedC.
     */
    private double speedC = 0.20363089402954415;

    /**
     * Absolute Y changes tested by onSpeedD.
     */
    private double speedD1 = 0.32046000623702753;
    private double speedD2 = 0.17336799395751257;
    
    /**
     * Absolute Y changes tested by onSpeedE.
     */
    private double speedE1 = 0.3994;
    private double speedE2 = 0.1683558135045473;
    
    /**
     * Single absolute Y change tested by onSpeedF.
     */
    private double speedF = 0.41999979999999937;
    
    /**
     * Single absolute Y change tested by onSpeedG.
     */
    private double speedG = 0.41500000000000625;
    
    /**
     * Compared with the absolute X change in onSpeedH, not with Y.
     */
    private double speedH1 = 0.4273552979480115;
    private double speedH2 = 0.054358321450195035;
    private double speedH3 = 0.03349562155096919;
    private double speedH4 = 0.15781920370909575;
    
    /**
     * Single absolute Y change tested by onSpeedJ.
     */
    private double speedJ = 0.021599998474115978;
    
    /**
     * Signed values for onSpeedK, compared with the nextAfter result there. Sign matters because
     * that value is not made absolute; K18 and K19 have the same size with opposite signs, so
     * either direction can match.
     */
    private double speedK1 = -0.030001112012939753;
    private double speedK2 = -0.40000000000000563;
    private double speedK3 = -0.39939999580383295;
    private double speedK4 = -0.07919626451096916;
    private double speedK5 = 0.07486876515174855;
    private double speedK6 = -0.16089172853057218;
    private double speedK7 = 0.05797900052765214;
    private double speedK8 = -0.34250000119209284;
    private double speedK9 = -0.3851000070571899;
    private double speedK10 = -0.43999999999999767;
    private double speedK11 = -0.2999999999999971;
    private double speedK12 = -0.14477328182606183;
    private double speedK13 = -0.3851999999999975;
    private double speedK14 = -0.40999999999999653;
    private double speedK15 = -0.4050000000000011;
    private double speedK16 = -0.3184999934598806;
    private double speedK17 = 0.06658563950590234;
    private double speedK18 = -0.004999999999995452;
    private double speedK19 = 0.004999999999995452;
    
    /**
     * Single signed value for onSpeedL, compared the same way as the K values.
     */
    private double speedL = -0.819399986886978;
    
    /**
     * Signed values for onSpeedM; M5 is the only positive one in this group.
     */
    private double speedM1 = -0.39930000901222223;
    private double speedM2 = -0.34300000000000347;
    private double speedM3 = -0.3425000000000011;
    private double speedM4 = -0.38509999999999417;
    private double speedM5 = 0.3210184085741758;
    private double speedM6 = -0.1500000000000057;
    private double speedM7 = -0.3475099936342189;
	
	
    Main plugin;
	/**
	 * Keeps the plugin instance that is passed in when the listener is built.
	 */
	public BunnyHop(Main main) {
	    this.plugin = main;
	}
	/**
	 * Flags a move whose absolute Y change equals one of the A values. Players with the Speed
	 * potion effect are skipped before any math runs.
	 */
	@EventHandler
	public void onSpeed(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		if(p.hasPotionEffect(PotionEffectType.SPEED))return;
		
		// Math.abs drops the direction, so a rise of 0.42 and a fall of 0.42 give the same yDiff
		// and match the same constant.
		double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		
	    // Level moves leave here before any comparison. None of the constants is zero, so this
	    // only saves the comparisons.
	    if(yDiff == 0.0){return;}
	    if(yDiff == speedA1 || yDiff == speedA2 || yDiff == speedA3 || yDiff == speedA4 || yDiff == speedA5 || yDiff == speedA6 || yDiff == speedA7 || yDiff == speedA8 || yDiff == speedA9)
	    {
	    	if(Utile.getConfig("Speed.TypeA", true))
		    {
	    		// Flagging needs membership in both Main.options and Main.speed. With only
	    		// options, nothing is flagged and the threshold commands below do not run.
	    		if(Main.options.contains(p))
		    	{
		    		if(Main.speed.contains(p)) {
		    			// The count in the message is read before this flag's addViolation runs,
		    			// so it shows the state from before this flag.
		    			Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Speed + " Type \u00a77[\u00a7cA\u00a77] (x" + ViolationManager.getViolations(p) + ")");
		    			// Setting the destination to the origin cancels the move's position
		    			// change. Any handler that runs later for this event sees from and to at
		    			// the same place, gets a Y change of 0, and returns at its zero check.
		    			e.setTo(e.getFrom());
		    			// The counter is shared by every handler in this class, so flags of
		    			// different types add up toward the same 5, 10 and 15 marks.
		    			ViolationManager.addViolation(p);
		    		} else return;
		    		// These checks see the count just after the increment. Because they test
		    		// equality, each command is sent only when the count is exactly 5, 10 or 15,
		    		// not on every flag above those numbers.
		    		if(ViolationManager.getViolations(p) == 5)
		    		{
		    			// The command text comes from Speed.VLs.5 with <player> replaced by the
		    			// name. It runs through the console sender rather than as the player.
		    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 10)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 15)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
					}
		    	}
		    	if(Utile.getConfig("Speed.TypeA", false)) return;
	    		if(!Main.options.contains(p)) return;
	    		if(!Main.speed.contains(p)) return;
		    }
	    }
	}
	/**
	 * Same flow as onSpeed, using the B values and the Speed.TypeB switch. There is no Speed
	 * potion exemption here, so a player with that effect can still flag.
	 */
	@EventHandler
	public void onSpeedB(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		
		double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		
	    if(yDiff == 0.0){return;}
	    if(yDiff == speedB1 || yDiff == speedB2 || yDiff == speedB3 || yDiff == speedB4 || yDiff == speedB5)
	    {
	    	if(Utile.getConfig("Speed.TypeB", true))
		    {
	    		if(Main.options.contains(p))
		    	{
		    		if(Main.speed.contains(p)) {
		    			Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Speed + " Type \u00a77[\u00a7cB\u00a77] (x" + ViolationManager.getViolations(p) + ")");
		    			e.setTo(e.getFrom());
		    			// Raises the same shared count as every other type, so a B flag can be
		    			// what brings the player to 5, 10 or 15.
		    			ViolationManager.addViolation(p);
		    		} else return;
		    		if(ViolationManager.getViolations(p) == 5)
		    		{
		    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 10)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 15)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
					}
		    	}
		    	if(Utile.getConfig("Speed.TypeB", false)) return;
	    		if(!Main.options.contains(p)) return;
	    		if(!Main.speed.contains(p)) return;
		    }
	    }
	}
	/**
	 * Same flow as onSpeedB, with one C value and the Speed.TypeC switch.
	 */
	@EventHandler
	public void onSpeedC(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		
		double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		
	    if(yDiff == 0.0){return;}
	    if(yDiff == speedC)
	    {
	    	if(Utile.getConfig("Speed.TypeC", true))
		    {
	    		if(Main.options.contains(p))
		    	{
		    		if(Main.speed.contains(p)) {
		    			Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Speed + " Type \u00a77[\u00a7cC\u00a77] (x" + ViolationManager.getViolations(p) + ")");
		    			e.setTo(e.getFrom());
		    			ViolationManager.addViolation(p);
		    		} else return;
		    		if(ViolationManager.getViolations(p) == 5)
		    		{
		    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 10)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 15)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
					}
		    	}
		    	if(Utile.getConfig("Speed.TypeC", false)) return;
	    		if(!Main.options.contains(p)) return;
	    		if(!Main.speed.contains(p)) return;
		    }
	    }
	}
	/**
	 * Same flow as onSpeedB, with the two D values and the Speed.TypeD switch.
	 */
	@EventHandler
	public void onSpeedD(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		
		double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		
	    if(yDiff == 0.0){return;}
	    if(yDiff == speedD1 || yDiff == speedD2)
	    {
	    	if(Utile.getConfig("Speed.TypeD", true))
		    {
	    		if(Main.options.contains(p))
		    	{
		    		if(Main.speed.contains(p)) {
		    			Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Speed + " Type \u00a77[\u00a7cD\u00a77] (x" + ViolationManager.getViolations(p) + ")");
		    			e.setTo(e.getFrom());
		    			ViolationManager.addViolation(p);
		    		} else return;
		    		if(ViolationManager.getViolations(p) == 5)
		    		{
		    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 10)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 15)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
					}
		    	}
		    	if(Utile.getConfig("Speed.TypeD", false)) return;
	    		if(!Main.options.contains(p)) return;
	    		if(!Main.speed.contains(p)) return;
		    }
	    }
	}
	/**
	 * Same flow as onSpeedB, with the two E values and the Speed.TypeE switch.
	 */
	@EventHandler
	public void onSpeedE(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		
		double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		
	    if(yDiff == 0.0){return;}
	    if(yDiff == speedE1 || yDiff == speedE2)
	    {
	    	if(Utile.getConfig("Speed.TypeE", true))
		    {
	    		if(Main.options.contains(p))
		    	{
		    		if(Main.speed.contains(p)) {
		    			Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Speed + " Type \u00a77[\u00a7cE\u00a77] (x" + ViolationManager.getViolations(p) + ")");
		    			e.setTo(e.getFrom());
		    			ViolationManager.addViolation(p);
		    		} else return;
		    		if(ViolationManager.getViolations(p) == 5)
		    		{
		    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 10)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 15)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
					}
		    	}
		    	if(Utile.getConfig("Speed.TypeE", false)) return;
	    		if(!Main.options.contains(p)) return;
	    		if(!Main.speed.contains(p)) return;
		    }
	    }
	}
	/**
	 * Same flow as onSpeedB, with one F value and the Speed.TypeF switch.
	 */
	@EventHandler
	public void onSpeedF(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		
		double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		
	    if(yDiff == 0.0){return;}
	    if(yDiff == speedF)
	    {
	    	if(Utile.getConfig("Speed.TypeF", true))
		    {
	    		if(Main.options.contains(p))
		    	{
		    		if(Main.speed.contains(p)) {
		    			Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Speed + " Type \u00a77[\u00a7cF\u00a77] (x" + ViolationManager.getViolations(p) + ")");
		    			e.setTo(e.getFrom());
		    			ViolationManager.addViolation(p);
		    		} else return;
		    		if(ViolationManager.getViolations(p) == 5)
		    		{
		    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 10)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 15)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
					}
		    	}
		    	if(Utile.getConfig("Speed.TypeF", false)) return;
	    		if(!Main.options.contains(p)) return;
	    		if(!Main.speed.contains(p)) return;
		    }
	    }
	}
	/**
	 * Same flow as onSpeedB, with one G value and the Speed.TypeG switch.
	 */
	@EventHandler
	public void onSpeedG(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		
		double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		
	    if(yDiff == 0.0){return;}
	    if(yDiff == speedG)
	    {
	    	if(Utile.getConfig("Speed.TypeG", true))
		    {
	    		if(Main.options.contains(p))
		    	{
		    		if(Main.speed.contains(p)) {
		    			Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Speed + " Type \u00a77[\u00a7cG\u00a77] (x" + ViolationManager.getViolations(p) + ")");
		    			e.setTo(e.getFrom());
		    			ViolationManager.addViolation(p);
		    		} else return;
		    		if(ViolationManager.getViolations(p) == 5)
		    		{
		    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 10)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 15)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
					}
		    	}
		    	if(Utile.getConfig("Speed.TypeG", false)) return;
	    		if(!Main.options.contains(p)) return;
	    		if(!Main.speed.contains(p)) return;
		    }
	    }
	}
	/**
	 * Matches the size of the X change against the H values, under the Speed.TypeH switch. Like
	 * the other handlers, it has no potion, flight or gamemode exemption beyond the death check.
	 */
	@EventHandler
	public void onSpeedH(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		
		// The absolute X-axis change. Z movement is not considered, so the same speed along Z
		// never matches.
		double xDiff = Math.abs(e.getFrom().getX() - e.getTo().getX());
		
	    // A move with no X change, such as one purely along Z or straight up, returns here.
	    if(xDiff == 0.0){return;}
	    if(xDiff == speedH1 || xDiff == speedH2 || xDiff == speedH3 || xDiff == speedH4)
	    {
	    	if(Utile.getConfig("Speed.TypeH", true))
		    {
	    		if(Main.options.contains(p))
		    	{
		    		if(Main.speed.contains(p)) {
		    			Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Speed + " Type \u00a77[\u00a7cH\u00a77] (x" + ViolationManager.getViolations(p) + ")");
		    			// After this reset, a later handler that reads X or Y sees no change for
		    			// this event.
		    			e.setTo(e.getFrom());
		    			ViolationManager.addViolation(p);
		    		} else return;
		    		if(ViolationManager.getViolations(p) == 5)
		    		{
		    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 10)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 15)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
					}
		    	}
		    	if(Utile.getConfig("Speed.TypeH", false)) return;
	    		if(!Main.options.contains(p)) return;
	    		if(!Main.speed.contains(p)) return;
		    }
	    }
	}
	/**
	 * Same flow as onSpeedB, with one J value and the Speed.TypeJ switch.
	 */
	@EventHandler
	public void onSpeedJ(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		
		double yDiff = Math.abs(e.getFrom().getY() - e.getTo().getY());
		
	    if(yDiff == 0.0){return;}
	    if(yDiff == speedJ)
	    {
	    	if(Utile.getConfig("Speed.TypeJ", true))
		    {
	    		if(Main.options.contains(p))
		    	{
		    		if(Main.speed.contains(p)) {
		    			Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Speed + " Type \u00a77[\u00a7cJ\u00a77] (x" + ViolationManager.getViolations(p) + ")");
		    			e.setTo(e.getFrom());
		    			ViolationManager.addViolation(p);
		    		} else return;
		    		if(ViolationManager.getViolations(p) == 5)
		    		{
		    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 10)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 15)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
					}
		    	}
		    	if(Utile.getConfig("Speed.TypeJ", false)) return;
	    		if(!Main.options.contains(p)) return;
	    		if(!Main.speed.contains(p)) return;
		    }
	    }
	}
	/**
	 * Matches a signed, nudged Y value against the K values. It also skips flying and Creative
	 * players, which the handlers above do not.
	 */
	@EventHandler
	public void onSpeedK(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		if(p.isFlying()){return;}
		if(p.getGameMode().equals(GameMode.CREATIVE)){return;}
			
		// Math.nextAfter returns the double next to the signed drop (from Y minus to Y, positive
		// when falling), taken in the direction of the yaw difference, or the yaw difference
		// itself when the two are equal. For a fall of 0.5 with no turn, the direction 0 lies
		// below, so the result is the double just under 0.5. A yaw difference above 0.5 gives the
		// double just over 0.5 instead.
		double diff = Math.nextAfter(e.getFrom().getY() - e.getTo().getY(), e.getFrom().getYaw() - e.getTo().getYaw());
			
			
		// There is no zero check before this. A level move with no turn gives nextAfter(0.0, 0.0),
		// which is 0.0 and matches none of these values, and a level move with a turn gives the
		// smallest positive or negative double, which also matches none.
		if(diff == speedK1 || diff == speedK2 || diff == speedK3 || diff == speedK4 || diff == speedK5 || diff == speedK6 || diff == speedK7 || diff == speedK8 || diff == speedK9 || diff == speedK10 || diff == speedK11 || diff == speedK12 || diff == speedK13 || diff == speedK14 || diff == speedK15 || diff == speedK16 || diff == speedK17 || diff == speedK18 || diff == speedK19)
		{
			if(Utile.getConfig("Speed.TypeK", true))
			{
				if(Main.options.contains(p))
				{
					if(Main.speed.contains(p)) {
						Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Speed + " Type \u00a77[\u00a7cK\u00a77] (x" + ViolationManager.getViolations(p) + ")");
						// The reset here also makes later handlers for this event see equal from
						// and to.
						e.setTo(e.getFrom());
						ViolationManager.addViolation(p);
					} else return;
					if(ViolationManager.getViolations(p) == 5)
		    		{
		    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 10)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 15)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
					}
				}
				if(Utile.getConfig("Speed.TypeK", false)) return;
				if(!Main.options.contains(p)) return;
				if(!Main.speed.contains(p)) return;
			}
		}
	}
	/**
	 * Same nudged signed value and exemptions as onSpeedK, matched against the single L value
	 * under the Speed.TypeL switch.
	 */
	@EventHandler
	public void onSpeedL(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		if(p.isFlying()){return;}
		if(p.getGameMode().equals(GameMode.CREATIVE)){return;}
			
		// Computed exactly as in onSpeedK, so a move can match constants in both handlers only if
		// the same value appears in both groups.
		double diff = Math.nextAfter(e.getFrom().getY() - e.getTo().getY(), e.getFrom().getYaw() - e.getTo().getYaw());
			
			
		if(diff == speedL)
		{
			if(Utile.getConfig("Speed.TypeL", true))
			{
				if(Main.options.contains(p))
				{
					if(Main.speed.contains(p)) {
						Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Speed + " Type \u00a77[\u00a7cL\u00a77] (x" + ViolationManager.getViolations(p) + ")");
						e.setTo(e.getFrom());
						ViolationManager.addViolation(p);
					} else return;
					if(ViolationManager.getViolations(p) == 5)
		    		{
		    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 10)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 15)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
					}
				}
				if(Utile.getConfig("Speed.TypeL", false)) return;
				if(!Main.options.contains(p)) return;
				if(!Main.speed.contains(p)) return;
			}
		}
	}
	/**
	 * Same nudged signed value and exemptions as onSpeedK, matched against the M values under the
	 * Speed.TypeM switch.
	 */
	@EventHandler
	public void onSpeedM(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		if(p.isFlying()){return;}
		if(p.getGameMode().equals(GameMode.CREATIVE)){return;}
			
		double diff = Math.nextAfter(e.getFrom().getY() - e.getTo().getY(), e.getFrom().getYaw() - e.getTo().getYaw());
			
			
		if(diff == speedM1 || diff == speedM2 || diff == speedM3 || diff == speedM4 || diff == speedM5 || diff == speedM6 || diff == speedM7)
		{
			if(Utile.getConfig("Speed.TypeM", true))
			{
				if(Main.options.contains(p))
				{
					if(Main.speed.contains(p)) {
						Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.Speed + " Type \u00a77[\u00a7cM\u00a77] (x" + ViolationManager.getViolations(p) + ")");
						e.setTo(e.getFrom());
						ViolationManager.addViolation(p);
					} else return;
					if(ViolationManager.getViolations(p) == 5)
		    		{
		    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 10)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
					}
					if(ViolationManager.getViolations(p) == 15)
					{
						Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
					}
				}
				if(Utile.getConfig("Speed.TypeM", false)) return;
				if(!Main.options.contains(p)) return;
				if(!Main.speed.contains(p)) return;
			}
		}
	}
	
	/**
	 * Compares the size of the horizontal movement on ice against two limits, instead of matching
	 * exact values. Flags go through the same gates, shared counter and Speed.VLs commands as the
	 * handlers above.
	 */
	@EventHandler
	public void onIceSpeed(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		if(p.isDead()){return;}
		if(p.isFlying()){return;}
		if(p.getGameMode().equals(GameMode.CREATIVE)){return;}
		
		Location from = e.getFrom();
        Location to = e.getTo();
        // Y is set to 0 on both vectors before taking the distance, so climbing or falling does
        // not add to it. For example, a move from x 0, z 0 to x 0.6, z 0.3 gives the square root
        // of 0.45, about 0.671.
        double horizontalDistance = to.toVector().setY(0.0D).distance(from.toVector().setY(0.0D));
        
        // Players with the Speed effect are skipped here, as are players in a vehicle a few lines
        // below.
        if(p.hasPotionEffect(PotionEffectType.SPEED))return;
        if(p.isFlying()){return;}
		if(p.getGameMode().equals(GameMode.CREATIVE)){return;}
		if(p.isInsideVehicle()){return;}
		
        // There are two limits: any move over 0.719 flags, and a move over 0.553 flags only when
        // the player is not sprinting. Both also need UtilBlock.isOnIce and isOnGround to be true.
        // The 0.671 example passes only the second limit, so it flags a walking player but not a
        // sprinting one.
        if((UtilBlock.isOnIce(p) && p.isOnGround() && horizontalDistance > 0.719) || (UtilBlock.isOnIce(p) && p.isOnGround() && horizontalDistance > 0.553 && !p.isSprinting())){
			// The switch key is IceSpeed.TypeA, separate from the Speed type switches.
			if(Utile.getConfig("IceSpeed.TypeA", true))
			    {
		    		if(Main.options.contains(p))
			    	{
			    		if(Main.speed.contains(p)) {
			    			// The message names HackType.IceSpeed, but the count shown is the same
			    			// shared per-player count the Speed types use.
			    			Check.onFlag(Utile.getMessage("Flag-Cheat").replace("<player>", p.getName()) + HackType.IceSpeed + " Type \u00a77[\u00a7cA\u00a77] (x" + ViolationManager.getViolations(p) + ")");
			    			e.setTo(e.getFrom());
			    			// An ice flag counts toward the same marks as every Speed type, so
			    			// mixed flags from different handlers can reach 5, 10 or 15 together.
			    			ViolationManager.addViolation(p);
			    		} else return;
			    		if(ViolationManager.getViolations(p) == 5)
			    		{
			    			// Ice flags reuse the Speed.VLs commands rather than keys of their
			    			// own, so they escalate exactly like the Speed types.
			    			Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.5").replace("<player>", p.getName()));
						}
						if(ViolationManager.getViolations(p) == 10)
						{
							Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.10").replace("<player>", p.getName()));
						}
						if(ViolationManager.getViolations(p) == 15)
						{
							Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), Utile.getVLs("Speed.VLs.15").replace("<player>", p.getName()));
						}
			    	}
			    	if(Utile.getConfig("IceSpeed.TypeA", false)) return;
		    		if(!Main.options.contains(p)) return;
		    		if(!Main.speed.contains(p)) return;
			    }
        }
	}
}
