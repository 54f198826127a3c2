// Stand-in for the Bukkit API (no registry serves it): an online player whose state the stand-in
// server sets for each move. An op holds every permission; any other player holds none.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffectType;

/**
 * State flags change only through setState, and hasPermission never reads the permission name it
 * is given, unlike Bukkit, where permissions are granted per node.
 */
public class Player implements CommandSender {
    private final String name;
    private final PrintStream out;
    private Location location;
    private boolean op, onGround, sprinting, flying, dead, insideVehicle, speed;
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        this.location = location;
        this.out = out;
    }

    /** Stand-in only: each flag named is on for the next move, each one left out is off. */
    public void setState(Collection<String> flags) {
        onGround = flags.contains("ground");
        sprinting = flags.contains("sprint");
        flying = flags.contains("flying");
        gameMode = flags.contains("creative") ? GameMode.CREATIVE : GameMode.SURVIVAL;
        dead = flags.contains("dead");
        insideVehicle = flags.contains("vehicle");
        speed = flags.contains("speed");
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public boolean isFlying() {
        return flying;
    }

    public boolean isDead() {
        return dead;
    }

    public boolean isInsideVehicle() {
        return insideVehicle;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return type == PotionEffectType.SPEED && speed;
    }
}
