/*
 * Registers client packet receivers, sends block uses to RaidClientInteraction and draws
 * silhouettes after the translucent world pass using that event's pose stack, buffers, camera and
 * world.
 */
package dev.calnerix.raidcinematic.fabric.client;

import dev.calnerix.raidcinematic.RaidCinematic;
import dev.calnerix.raidcinematic.client.RaidClientInteraction;
import dev.calnerix.raidcinematic.client.RaidSilhouetteRenderer;
import dev.calnerix.raidcinematic.fabric.network.FabricNetwork;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;

public class RaidCinematicFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        FabricNetwork.registerClientReceivers();
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            // Only main-hand uses on the client are considered, so the open packet goes out at most
            // once per use.
            if (!level.method_8608() || hand != class_1268.field_5808) return class_1269.field_5811;
            // When the open packet was sent the use ends here; otherwise the pass result lets
            // normal block handling continue.
            return RaidClientInteraction.tryOpenTeamSelect(level, hit.method_17777(), player) ? class_1269.field_21466 : class_1269.field_5811;
        });
        // Rendering after the translucent pass draws the silhouettes over already rendered
        // translucent blocks.
        WorldRenderEvents.AFTER_TRANSLUCENT.register(context ->
                RaidSilhouetteRenderer.render(context.matrixStack(), context.consumers(), context.camera(), context.world())
        );
        RaidCinematic.LOGGER.info("Client hooks registered (raid crystal interaction)");
    }
}
