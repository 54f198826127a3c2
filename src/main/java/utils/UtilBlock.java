/*
 * Tests materials at and around the block that holds the player's location. The near-tests scan 27
 * blocks for a fragment of the material name, so any material containing STAIRS, SLAB or CRIMSON
 * counts. The on-tests compare a single block for equality.
 */
package utils;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Block tests around a player's location.
 */
public class UtilBlock {

    /**
     * True when a block in the 3x3x3 cube around the block at the player's feet has the given text
     * in its material name.
     */
    private static boolean isNear(Player p, String material) {
        Block feet = p.getLocation().getBlock();
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    // Substring match on the enum name: OAK_SLAB matches SLAB and CRIMSON_NYLIUM
                    // matches CRIMSON. The scan stops at the first hit.
                    if (feet.getRelative(x, y, z).getType().name().contains(material)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isNearStair(Player p) {
        return isNear(p, "STAIRS");
    }

    public static boolean isNearSlab(Player p) {
        return isNear(p, "SLAB");
    }

    public static boolean isNearCrimson(Player p) {
        return isNear(p, "CRIMSON");
    }

    public static boolean isOnIce(Player p) {
        // Looks one block below the feet block; "contains ICE" accepts both ICE and PACKED_ICE. At
        // y 0.5 the feet block is y 0, so the ice is read at y -1. At y -0.5 the feet block is -1
        // and the block read is -2.
        return p.getLocation().getBlock().getRelative(0, -1, 0).getType().name().contains("ICE");
    }

    public static boolean isSwimming(Player p) {
        // Only the block holding the feet is compared, and by equality, so WATER in the block
        // below does not count.
        return p.getLocation().getBlock().getType() == Material.WATER;
    }

    public static boolean isOnLadder(Player p) {
        return p.getLocation().getBlock().getType() == Material.LADDER;
    }

    public static boolean isOnVine(Player p) {
        return p.getLocation().getBlock().getType() == Material.VINE;
    }
}
