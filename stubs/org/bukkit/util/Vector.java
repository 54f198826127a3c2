// Stand-in for the Bukkit API (no registry serves it): a mutable 3D vector.
package org.bukkit.util;

/**
 * Only setY and distance, of Bukkit's methods.
 */
public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public double distance(Vector o) {
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }
}
