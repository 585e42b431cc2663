package dev.calnerix.raidcinematic.network;

/**
 * Client-side half of a RaidCinematic s2c packet. Implemented by the packet records, while each
 * loader module only supplies registry/receiver wiring.
 */
public interface ClientPacket {

    /**
     * The Fabric receiver calls this on the client, with the decoded packet.
     */
    void handleClient();
}
