// Stand-in server (stubs/): the one world "world", whose blocks are AIR unless set.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandInWorld implements World {
    private final Map<String, Material> blocks = new HashMap<>();

    public String getName() { return "world"; }

    public Block getBlockAt(int x, int y, int z) {
        String key = x + "," + y + "," + z;
        return new Block() {
            public Material getType() { return blocks.getOrDefault(key, Material.AIR); }
            public void setType(Material type) { blocks.put(key, type); }
        };
    }
}
