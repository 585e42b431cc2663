package dev.calnerix.raidcinematic.network;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

/**
 * Platform-independent facade for RaidCinematic's packets. Code in this module (the screen and the
 * packet handle*() methods) sends through this seam. Each platform entrypoint registers its senders
 * here at init; sends are dropped while no sender is registered.
 */
public final class RaidCinematicNetwork {

    /** Platform-supplied client-to-server sender. */
    public static Consumer<class_8710> SEND_TO_SERVER;

    /** Platform-supplied server-to-player sender. */
    public static BiConsumer<class_3222, class_8710> SEND_TO_PLAYER;

    private RaidCinematicNetwork() {
    }

    /**
     * Sends are not queued. Anything sent before registerClientReceivers sets the sender is lost.
     */
    public static void sendToServer(class_8710 payload) {
        if (SEND_TO_SERVER != null) {
            SEND_TO_SERVER.accept(payload);
        }
    }

    /**
     * Sends are not queued. Anything sent before registerPayloadsAndServerReceivers sets the
     * sender is lost.
     */
    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        if (SEND_TO_PLAYER != null) {
            SEND_TO_PLAYER.accept(player, payload);
        }
    }
}
