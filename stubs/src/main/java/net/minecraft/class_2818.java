/* Stand-in for Minecraft's LevelChunk: its block entities by position (method_12214). */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2818 {

    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    public Map<class_2338, class_2586> method_12214() {
        return blockEntities;
    }
}
