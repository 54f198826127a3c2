/*
 * Ground probe and move length for the movement checks. isNearGround samples nine points half a
 * block below a location, spread in a square of narrow or wide reach. playerMoveVec is the
 * straight distance between two points.
 */
package utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.util.Vector;

/**
 * Ground and distance tests for moves.
 */
public class UtilMath {

    /**
     * True when a block that is not AIR lies half a block under the location, within the given
     * reach on X and Z. Blocks are one wide, so sampling at -reach, 0 and reach meets every block
     * that the square touches for a reach of up to 1.
     */
    private static boolean isNearGround(Location loc, double reach) {
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // Each sample is floored to its block. For example, at x 0.7 with reach 0.3 the
                // +reach column samples x 1.0, which is block 1, while at x 0.69 it samples only
                // 0.99, which is block 0. The clone is needed because add changes the location it
                // is called on.
                if (loc.clone().add(x * reach, -0.5, z * reach).getBlock().getType() != Material.AIR) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNearGround(Location loc) {
        // Reach 0.3 covers a square 0.6 wide around the location.
        return isNearGround(loc, 0.3);
    }

    public static boolean isNearGround2(Location loc) {
        return isNearGround(loc, 1.0);
    }

    public static double playerMoveVec(Vector from, Vector to) {
        // Includes the Y change; from (0,0,0) to (3,0,4) the result is 5.
        return from.distance(to);
    }
}
