package dev.calnerix.raidcinematic.server;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

/**
 * Holds each player's chosen battle team between the Start click and the raid battle that Raid Dens
 * builds. One choice per player, tagged with the raid it was made for.
 */
public final class TeamSelectionStore {

    private record Choice(UUID raidId, List<UUID> team) {}

    private static final Map<UUID, Choice> CHOICES = new ConcurrentHashMap<>();

    private TeamSelectionStore() {
    }

    /**
     * A later choice replaces the player's earlier one, whatever raid that was for.
     */
    public static void put(UUID playerUuid, UUID raidId, List<UUID> team) {
        CHOICES.put(playerUuid, new Choice(raidId, List.copyOf(team)));
    }

    public static void remove(UUID playerUuid) {
        CHOICES.remove(playerUuid);
    }

    /**
     * Hands back the player's team and forgets it, but only when it was chosen for this raid. A
     * choice for another raid stays, and null is returned.
     */
    public static @Nullable List<UUID> consumeForRaid(UUID playerUuid, @Nullable UUID raidId) {
        Choice choice = CHOICES.get(playerUuid);
        if (choice == null || !Objects.equals(choice.raidId(), raidId)) {
            return null;
        }
        CHOICES.remove(playerUuid, choice);
        return choice.team();
    }
}
