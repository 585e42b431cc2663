/* Stand-in for Cobblemon's model repository: one model a species, made on first use, and its texture. */
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class VaryingModelRepository {

    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();

    public final Map<class_2960, PosableModel> posers = new HashMap<>();

    public PosableModel getPoser(class_2960 species, FloatingState state) {
        // The state is ignored here; Cobblemon's repository picks the model variant from its
        // aspects.
        return posers.computeIfAbsent(species, PosableModel::new);
    }

    public class_2960 getTexture(class_2960 species, FloatingState state) {
        return class_2960.method_60655(species.namespace(), "textures/pokemon/" + species.method_12832() + ".png");
    }
}
