/* Stand-in for Cobblemon's BattleStartResult: the player's team in the battle that started. */
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;

public record BattleStartResult(List<BattlePokemon> team) {
}
