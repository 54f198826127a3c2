// Stand-in for the Bukkit API (no registry serves it): one world whose blocks are AIR until set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final Map<String, Material> types = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** Read and written through Block only. */
    public Material getType(int x, int y, int z) {
        return types.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        types.put(x + "," + y + "," + z, type);
    }
}
