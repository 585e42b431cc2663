/*
 * Stand-in for Cobblemon's PokemonEntity. Raid Dens adds IRaidAccessor to it by a mixin; WithRaid
 * is an entity as that mixin leaves it, in the raid of the given id.
 */
package com.cobblemon.mod.common.entity.pokemon;

import com.necro.raid.dens.common.util.IRaidAccessor;

import java.util.UUID;

public class PokemonEntity {

    public static class WithRaid extends PokemonEntity implements IRaidAccessor {

        private final UUID raidId;

        public WithRaid(UUID raidId) {
            this.raidId = raidId;
        }

        @Override
        public UUID crd_getRaidId() {
            return raidId;
        }
    }
}
