// Stand-in for the Bukkit API (no registry serves it): the block materials that the stand-in world knows.
package org.bukkit;

public enum Material {
    AIR, STONE, ICE, PACKED_ICE, WATER, LADDER, VINE, OAK_STAIRS, OAK_SLAB, CRIMSON_NYLIUM
}
