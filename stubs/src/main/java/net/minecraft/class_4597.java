/* Stand-in for Minecraft's MultiBufferSource: a vertex consumer for each render type. */
package net.minecraft;

public interface class_4597 {

    class_4588 getBuffer(class_1921 renderType);
}
