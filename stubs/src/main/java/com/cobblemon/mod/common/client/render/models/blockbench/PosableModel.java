/*
 * Stand-in for Cobblemon's PosableModel of one species: in place of drawing vertices, render
 * records in DRAWN the species, where the pose matrix puts the model, and the colour.
 */
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Vector3f;

public class PosableModel {

    public static final List<Drawn> DRAWN = new ArrayList<>();

    private final class_2960 species;

    public PosableModel(class_2960 species) {
        this.species = species;
    }

    public void setContext(RenderContext context) {
    }

    public void applyAnimations(class_1297 entity, FloatingState state, float limbSwing, float limbSwingAmount,
                                float ageInTicks, float headYaw, float headPitch) {
    }

    public void render(RenderContext context, class_4587 poseStack, class_4588 buffer, int light, int overlay, int color) {
        DRAWN.add(new Drawn(species, poseStack.pose.getTranslation(new Vector3f()), color));
    }

    public void setDefault() {
    }

    public record Drawn(class_2960 species, Vector3f position, int color) {
    }
}
