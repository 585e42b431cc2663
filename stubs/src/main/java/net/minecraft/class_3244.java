/* Stand-in for Minecraft's ServerGamePacketListenerImpl: the server end of one player's connection. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public record class_3244(MinecraftServer server, class_3222 method_32311) {
}
