/* Stand-in for Cobblemon's Pokemon: uuid, species, form scale, fainted, aspects. */
package com.cobblemon.mod.common.pokemon;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2960;

public record Pokemon(UUID getUuid, class_2960 speciesId, float baseScale, boolean isFainted, Set<String> getAspects) {

    public Species getSpecies() {
        return new Species(speciesId);
    }

    public Form getForm() {
        return new Form(baseScale);
    }

    public record Species(class_2960 getResourceIdentifier) {
    }

    public record Form(float getBaseScale) {
    }
}
