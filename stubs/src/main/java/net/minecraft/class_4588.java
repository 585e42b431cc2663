/* Stand-in for Minecraft's VertexConsumer; the model stand-in records its draws instead of writing vertices. */
package net.minecraft;

public interface class_4588 {
}
