package dev.calnerix.raidcinematic.mixin;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.raids.RaidBuilder;
import com.necro.raid.dens.common.util.IRaidAccessor;

import dev.calnerix.raidcinematic.server.TeamSelectionStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Narrows the raid's battle party to the team the player chose in the selection GUI.
 * Raid Dens builds the battle team in {@code RaidBuilder.build(...)} from a {@code subList(...)} of
 * the filtered player party; this redirect intercepts that slice and swaps in the chosen lineup,
 * resolved by UUID against that filtered party.
 *
 * <p>With no stored choice (or one that no longer resolves) it returns the original unchanged
 * slice.
 */
@Mixin(value = RaidBuilder.class, remap = false)
public class RaidBuilderMixin {

    /**
     * Every subList call inside build is redirected, because no ordinal is given. If build gains
     * another subList call, that call is rewritten too.
     */
    @Redirect(
        method = "build(Lnet/minecraft/class_3222;Lcom/cobblemon/mod/common/entity/pokemon/PokemonEntity;Ljava/util/UUID;Lcom/necro/raid/dens/common/data/raid/RaidBoss;)Lcom/cobblemon/mod/common/battles/BattleStartResult;",
        at = @At(value = "INVOKE", target = "Ljava/util/List;subList(II)Ljava/util/List;")
    )
    private static List<BattlePokemon> raidcinematic$applyChosenTeam(
        List<BattlePokemon> filtered, int fromIndex, int toIndex,
        class_3222 player, PokemonEntity pokEntity, UUID leadingPokemon, RaidBoss chosenRaid
    ) {
        // raidId is null when the entity does not implement IRaidAccessor. The lookup is keyed by
        // player and raid.
        UUID raidId = pokEntity instanceof IRaidAccessor accessor ? accessor.crd_getRaidId() : null;
        List<UUID> chosen = TeamSelectionStore.consumeForRaid(player.method_5667(), raidId);
        if (chosen == null || chosen.isEmpty()) {
            // With no choice stored, the exact slice Raid Dens asked for is returned, so the
            // default lineup applies.
            return filtered.subList(fromIndex, toIndex);
        }

        // Resolve the chosen uuids against the player's filtered party. BattlePokemon keeps a
        // backref to its source party Pokemon.
        Map<UUID, BattlePokemon> byId = new LinkedHashMap<>();
        // The map is keyed by the original party Pokemon's uuid. If two entries share a uuid, the
        // later one wins.
        for (BattlePokemon battlePokemon : filtered) {
            byId.put(battlePokemon.getOriginalPokemon().getUuid(), battlePokemon);
        }

        List<BattlePokemon> ordered = new ArrayList<>();
        // Output order follows the chosen list, not the party. Chosen uuids that are absent from
        // the filtered party are dropped silently.
        for (UUID uuid : chosen) {
            BattlePokemon battlePokemon = byId.get(uuid);
            if (battlePokemon != null) {
                ordered.add(battlePokemon);
            }
        }
        // If none of the chosen uuids resolve, this falls back to the original slice.
        if (ordered.isEmpty()) {
            return filtered.subList(fromIndex, toIndex);
        }

        // Cap the chosen party to the raid's configured size (at least one) and return it as a
        // standalone, mutable list.
        int partySize = chosenRaid.getRaidPartySize() == null ? ordered.size() : chosenRaid.getRaidPartySize();
        // The result is clamped to the range 1..ordered.size(). For example, 4 resolved with a
        // party size of 3 gives 3; a party size of 0 still gives 1; a null size keeps all 4.
        int cap = Math.max(1, Math.min(ordered.size(), partySize));
        // The result is copied so the caller gets a list that is not a view backed by ordered.
        return new ArrayList<>(ordered.subList(0, cap));
    }
}
