/* Stand-in for Raid Dens' client registry of raid bosses, by id. */
package com.necro.raid.dens.common.client;

import com.necro.raid.dens.common.data.raid.RaidBoss;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class ClientRaidRegistry {

    public static final Map<class_2960, RaidBoss> BOSSES = new HashMap<>();

    public static RaidBoss getRaidBoss(class_2960 id) {
        return BOSSES.get(id);
    }
}
