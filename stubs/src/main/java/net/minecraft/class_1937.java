/* Stand-in for Minecraft's Level: block states, block entities kept in their chunks, and the game time. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {

    private final boolean clientSide;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    final Map<Long, class_2818> chunks = new HashMap<>();
    public long gameTime;

    protected class_1937(boolean clientSide) {
        this.clientSide = clientSide;
    }

    static long chunkKey(int chunkX, int chunkZ) {
        return (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL;
    }

    /** Places a block, and its block entity when it has one, in the chunk that holds the position. */
    public void setBlock(class_2338 pos, class_2680 state, class_2586 blockEntity) {
        states.put(pos, state);
        class_2818 chunk = chunks.computeIfAbsent(chunkKey(pos.method_10263() >> 4, pos.method_10260() >> 4), k -> new class_2818());
        if (blockEntity == null) {
            chunk.method_12214().remove(pos);
        } else {
            chunk.method_12214().put(pos, blockEntity);
        }
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.get(pos);
    }

    public class_2586 method_8321(class_2338 pos) {
        class_2818 chunk = chunks.get(chunkKey(pos.method_10263() >> 4, pos.method_10260() >> 4));
        return chunk == null ? null : chunk.method_12214().get(pos);
    }

    public boolean method_8608() {
        return clientSide;
    }

    public long method_8510() {
        return gameTime;
    }
}
