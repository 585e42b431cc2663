/*
 * Stand-in for Raid Dens' RaidBuilder: build makes the player's battle team from the party's
 * Pokemon that can fight, the leading one first, sliced to the raid's party size by List.subList.
 */
package com.necro.raid.dens.common.raids;

import com.cobblemon.mod.common.battles.BattleStartResult;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.necro.raid.dens.common.data.raid.RaidBoss;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_3222;

public final class RaidBuilder {

    public static BattleStartResult build(class_3222 player, PokemonEntity bossEntity, UUID leadingPokemon, RaidBoss boss) {
        List<BattlePokemon> usable = new ArrayList<>();
        for (Pokemon pokemon : PlayerExtensionsKt.party(player)) {
            if (!pokemon.isFainted()) {
                usable.add(pokemon.getUuid().equals(leadingPokemon) ? 0 : usable.size(), new BattlePokemon(pokemon));
            }
        }
        int partySize = boss.getRaidPartySize() == null ? 6 : boss.getRaidPartySize();
        return new BattleStartResult(List.copyOf(usable.subList(0, Math.min(partySize, usable.size()))));
    }
}
