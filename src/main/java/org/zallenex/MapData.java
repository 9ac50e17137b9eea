package org.zallenex;

import java.io.Serializable;
import java.util.function.ObjIntConsumer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * The blocks of one saved box: its world's name, its lowest corner, its size and one Material per
 * block, in x, y, z order.
 */
public class MapData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String worldName;
    private final int x;
    private final int y;
    private final int z;
    private final int sizeX;
    private final int sizeY;
    private final int sizeZ;
    private final Material[] blocks;

    public MapData(World world, int x1, int y1, int z1, int x2, int y2, int z2) {
        this.worldName = world.getName();
        this.x = Math.min(x1, x2);
        this.y = Math.min(y1, y2);
        this.z = Math.min(z1, z2);
        this.sizeX = Math.abs(x2 - x1) + 1;
        this.sizeY = Math.abs(y2 - y1) + 1;
        this.sizeZ = Math.abs(z2 - z1) + 1;
        this.blocks = new Material[sizeX * sizeY * sizeZ];
        forEachBlock(world, (block, i) -> blocks[i] = block.getType());
    }

    public int getBlockCount() {
        return blocks.length;
    }

    /** Puts every saved block back into the world of that name. */
    public void restore() {
        forEachBlock(Bukkit.getWorld(worldName), (block, i) -> block.setType(blocks[i]));
    }

    private void forEachBlock(World world, ObjIntConsumer<Block> action) {
        int i = 0;
        for (int dx = 0; dx < sizeX; dx++) {
            for (int dy = 0; dy < sizeY; dy++) {
                for (int dz = 0; dz < sizeZ; dz++) {
                    action.accept(world.getBlockAt(x + dx, y + dy, z + dz), i++);
                }
            }
        }
    }
}
