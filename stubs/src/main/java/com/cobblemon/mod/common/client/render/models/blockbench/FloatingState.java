/* Stand-in for Cobblemon's FloatingState: the aspects a model is drawn with; the model stand-in reads nothing else from it. */
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.entity.PoseType;

import java.util.Set;

public class FloatingState {

    private Set<String> currentAspects = Set.of();

    public Set<String> getCurrentAspects() {
        return currentAspects;
    }

    public void setCurrentAspects(Set<String> aspects) {
        this.currentAspects = aspects;
    }

    public void setCurrentModel(PosableModel model) {
    }

    public void setPoseToFirstSuitable(PoseType pose) {
    }

    public void updatePartialTicks(float partialTicks) {
    }
}
