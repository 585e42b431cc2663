/* Stand-in for Cobblemon's GUI utilities: a portrait is the species' model drawn where the pose matrix stands. */
package com.cobblemon.mod.common.api.gui;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4608;

public final class GuiUtilsKt {

    public static void drawPosablePortrait(class_2960 identifier, class_4587 matrixStack, float scale, float contextScale,
                                           boolean reversed, FloatingState state, float partialTicks) {
        // Unlike Cobblemon, this ignores scale, contextScale, reversed and partialTicks and passes
        // no vertex buffer.
        VaryingModelRepository.INSTANCE.getPoser(identifier, state)
            .render(new RenderContext(), matrixStack, null, 0xF000F0, class_4608.field_21444, -1);
    }
}
