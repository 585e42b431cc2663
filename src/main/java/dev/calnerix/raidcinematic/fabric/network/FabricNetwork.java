package dev.calnerix.raidcinematic.fabric.network;

import dev.calnerix.raidcinematic.network.ClientPacket;
import dev.calnerix.raidcinematic.network.RaidCinematicNetwork;
import dev.calnerix.raidcinematic.network.ServerPacket;
import dev.calnerix.raidcinematic.network.packets.OpenTeamSelectPacket;
import dev.calnerix.raidcinematic.network.packets.SelectTeamPacket;
import dev.calnerix.raidcinematic.network.packets.TeamSelectInfoPacket;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

/**
 * Wires the common packets to Fabric's networking. Payloads are registered per side, receivers
 * bridge to the packet's own {@code handleServer/handleClient}, and {@link RaidCinematicNetwork}'s
 * seam is filled with the Fabric senders.
 */
public final class FabricNetwork {

    private FabricNetwork() {
    }

    /** Registers the C2S/S2C payloads and the server-side packet handlers, and the send seam. */
    public static void registerPayloadsAndServerReceivers() {
        // Payload types are registered per direction here, and the receivers below are registered
        // for these types after them.
        PayloadTypeRegistry.playC2S().register(OpenTeamSelectPacket.PACKET_TYPE, OpenTeamSelectPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(SelectTeamPacket.PACKET_TYPE, SelectTeamPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(TeamSelectInfoPacket.PACKET_TYPE, TeamSelectInfoPacket.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(OpenTeamSelectPacket.PACKET_TYPE, FabricNetwork::handleServer);
        ServerPlayNetworking.registerGlobalReceiver(SelectTeamPacket.PACKET_TYPE, FabricNetwork::handleServer);

        // Until this assignment runs, RaidCinematicNetwork.sendToPlayer silently drops every
        // payload.
        RaidCinematicNetwork.SEND_TO_PLAYER = ServerPlayNetworking::send;
    }

    /** Registers the S2C client receiver and fills the client-to-server send seam. */
    public static void registerClientReceivers() {
        ClientPlayNetworking.registerGlobalReceiver(TeamSelectInfoPacket.PACKET_TYPE, FabricNetwork::handleClient);

        // Until this assignment runs, RaidCinematicNetwork.sendToServer silently drops every
        // payload.
        RaidCinematicNetwork.SEND_TO_SERVER = ClientPlayNetworking::send;
    }

    /**
     * Both C2S packet types share this receiver because each implements ServerPacket; the context
     * player is the sender.
     */
    private static void handleServer(ServerPacket packet, ServerPlayNetworking.Context context) {
        // Run the packet's handler on the server thread before it touches the world/store.
        context.server().execute(() -> packet.handleServer(context.player()));
    }

    /**
     * Only TeamSelectInfoPacket is registered with this receiver.
     */
    private static void handleClient(ClientPacket packet, ClientPlayNetworking.Context context) {
        packet.handleClient();
    }
}
