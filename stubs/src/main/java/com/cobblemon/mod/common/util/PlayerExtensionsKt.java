/* Stand-in for Cobblemon's player extensions: the party of each server player. */
package com.cobblemon.mod.common.util;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

public final class PlayerExtensionsKt {

    private static final Map<UUID, List<Pokemon>> PARTIES = new HashMap<>();

    public static List<Pokemon> party(class_3222 player) {
        return PARTIES.computeIfAbsent(player.method_5667(), uuid -> new ArrayList<>());
    }
}
