/* Stand-in server (stubs/): the one world "world", whose blocks are AIR unless set. */
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandInWorld implements World {
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();

    public StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new Block() {
            @Override
            public Material getType() {
                return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
            }

            @Override
            public void setType(Material type) {
                blocks.put(x + "," + y + "," + z, type);
            }

            @Override
            public int getX() {
                return x;
            }

            @Override
            public int getY() {
                return y;
            }

            @Override
            public int getZ() {
                return z;
            }

            @Override
            public World getWorld() {
                return StandInWorld.this;
            }
        };
    }
}
