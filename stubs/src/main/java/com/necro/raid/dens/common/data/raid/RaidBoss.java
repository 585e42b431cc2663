/* Stand-in for Raid Dens' RaidBoss: its tier, displayed species and aspects, and its team rules (each may be null). */
package com.necro.raid.dens.common.data.raid;

import java.util.Set;

import net.minecraft.class_2960;

public record RaidBoss(RaidTier getTier, class_2960 getDisplaySpeciesIdentifier, Set<String> getDisplayAspects,
                       Integer getRaidPartySize, Integer getMaxPlayers, Integer getLives, Boolean getPlayersShareLives) {
}
