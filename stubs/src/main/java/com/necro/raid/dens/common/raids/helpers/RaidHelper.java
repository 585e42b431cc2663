/* Stand-in for Raid Dens' RaidHelper: which players have cleared which raid. */
package com.necro.raid.dens.common.raids.helpers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3222;

public final class RaidHelper {

    /** Raid id to the players who cleared it. */
    public static final Map<UUID, Set<UUID>> CLEARED = new HashMap<>();

    public static boolean hasClearedRaid(UUID raidId, class_3222 player) {
        return CLEARED.getOrDefault(raidId, Set.of()).contains(player.method_5667());
    }
}
