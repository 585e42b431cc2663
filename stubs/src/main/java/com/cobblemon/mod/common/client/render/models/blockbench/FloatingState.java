/* Stand-in for Cobblemon's FloatingState: the aspects, model, pose and partial ticks a model is drawn with. */
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.entity.PoseType;

import java.util.Set;

public class FloatingState {

    private Set<String> currentAspects = Set.of();
    private PosableModel currentModel;
    private PoseType pose;
    private float partialTicks;

    public Set<String> getCurrentAspects() {
        return currentAspects;
    }

    public void setCurrentAspects(Set<String> aspects) {
        this.currentAspects = aspects;
    }

    public void setCurrentModel(PosableModel model) {
        this.currentModel = model;
    }

    public void setPoseToFirstSuitable(PoseType pose) {
        this.pose = pose;
    }

    public void updatePartialTicks(float partialTicks) {
        this.partialTicks = partialTicks;
    }
}
