/* Stand-in for Minecraft's ClientChunkCache: method_2857 answers a loaded chunk, or null. */
package net.minecraft;

public record class_631(class_638 level) {

    public class_2818 method_2857(int chunkX, int chunkZ, class_2806 status, boolean create) {
        return level.chunks.get(class_1937.chunkKey(chunkX, chunkZ));
    }
}
