/*
 * Stand-in for Fabric API's ServerPlayNetworking over a loopback: send hands the payload, through
 * its codec, to the client connected as that player; receive runs the receiver of a payload that
 * came from the client.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {

    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type.id(), handler);
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_3244 connection = ClientPlayNetworking.connection;
        if (connection != null && connection.method_32311() == player) {
            ClientPlayNetworking.receive(PayloadTypeRegistry.playS2C().overTheWire(payload));
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3244 connection, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) {
            handler.receive(payload, new Context(connection.server(), connection.method_32311()));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) {
    }
}
