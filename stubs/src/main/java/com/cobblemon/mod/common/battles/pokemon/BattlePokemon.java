/* Stand-in for Cobblemon's BattlePokemon: the party Pokemon it stands for in battle. */
package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

public record BattlePokemon(Pokemon getOriginalPokemon) {
}
