/*
 * Entry point of the plug-in. When the plug-in is enabled, it publishes itself in a static field,
 * writes the default config if none exists, and registers itself and five check listeners. On each
 * join, it puts the player in every watch list and sets their violation count to 0. The check
 * classes and the utils read the lists and the instance through static fields, so nothing may read
 * the config before onEnable has run.
 */
package flameanticheat;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import checks.AirJump;
import checks.AntiKnockback;
import checks.BunnyHop;
import checks.Criticals;
import checks.Fly;
import utils.ViolationManager;

/**
 * The plug-in class that the server creates from plugin.yml. A player is checked while in options,
 * and flagged by a check while also in that check's list.
 */
public class Main extends JavaPlugin implements Listener {

    /**
     * Set first thing in onEnable. Limba reads the config through it, so calling Limba before the
     * plug-in is enabled dereferences null.
     */
    public static Main i;

    /**
     * A check flags a player only while they are in options and also in that check's own list.
     * Removing a player from either list silences them, as RulesTest shows.
     */
    public static ArrayList<Player> options = new ArrayList<>();
    public static ArrayList<Player> airjump = new ArrayList<>();
    public static ArrayList<Player> back = new ArrayList<>();
    public static ArrayList<Player> speed = new ArrayList<>();
    public static ArrayList<Player> criticals = new ArrayList<>();
    public static ArrayList<Player> fly = new ArrayList<>();

    @Override
    public void onEnable() {
        i = this;
        saveDefaultConfig();
        PluginManager pm = getServer().getPluginManager();
        // Main registers itself so that its onJoin handler receives PlayerJoinEvent.
        pm.registerEvents(this, this);
        pm.registerEvents(new AirJump(this), this);
        pm.registerEvents(new AntiKnockback(this), this);
        pm.registerEvents(new BunnyHop(this), this);
        pm.registerEvents(new Criticals(this), this);
        pm.registerEvents(new Fly(this), this);
    }

    /**
     * Every joining player is watched by all checks and starts with a count of 0, which the checks
     * read on each flag.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        options.add(p);
        airjump.add(p);
        back.add(p);
        speed.add(p);
        criticals.add(p);
        fly.add(p);
        // Map put replaces any earlier entry, so a join always leaves the count at exactly 0.
        ViolationManager.violations.put(p, 0);
    }
}
