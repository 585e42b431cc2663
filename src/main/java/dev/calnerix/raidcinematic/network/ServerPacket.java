package dev.calnerix.raidcinematic.network;

import net.minecraft.class_3222;

/**
 * Server-side half of a RaidCinematic c2s packet. Implemented by the packet records, while each
 * loader module only supplies registry/receiver wiring.
 */
public interface ServerPacket {

    /**
     * The Fabric receiver calls this on the server thread, with the sending player.
     */
    void handleServer(class_3222 player);
}
