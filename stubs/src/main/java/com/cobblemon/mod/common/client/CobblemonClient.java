/* Stand-in for Cobblemon's client: the client's copy of the player's party, slot by slot (null for an empty slot). */
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

public final class CobblemonClient {

    public static final CobblemonClient INSTANCE = new CobblemonClient();

    private final Storage storage = new Storage(new Party(new ArrayList<>()));

    public Storage getStorage() {
        return storage;
    }

    public record Storage(Party getParty) {
    }

    public record Party(List<Pokemon> getSlots) {
    }
}
