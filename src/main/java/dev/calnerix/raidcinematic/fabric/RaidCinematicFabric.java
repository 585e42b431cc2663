/*
 * Runs the common init on Fabric, registers payloads and server receivers, and then removes a
 * player's stored team selection, keyed by the id from the connection's player, when that player
 * disconnects.
 */
package dev.calnerix.raidcinematic.fabric;

import dev.calnerix.raidcinematic.RaidCinematic;
import dev.calnerix.raidcinematic.fabric.network.FabricNetwork;
import dev.calnerix.raidcinematic.server.TeamSelectionStore;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

public class RaidCinematicFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        RaidCinematic.init();
        FabricNetwork.registerPayloadsAndServerReceivers();
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                TeamSelectionStore.remove(handler.method_32311().method_5667())
        );
    }
}
