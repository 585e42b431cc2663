package dev.calnerix.raidcinematic.network.packets;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;

import dev.calnerix.raidcinematic.RaidCinematic;
import dev.calnerix.raidcinematic.mixin.RaidCrystalBlockInvoker;
import dev.calnerix.raidcinematic.network.ServerPacket;
import dev.calnerix.raidcinematic.server.TeamSelectionStore;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.jetbrains.annotations.NotNull;

/**
 * Client -> server: the player clicked Start in the team-select screen. Carries the ordered uuids of
 * the party Pokemon they want in the battle team.
 *
 * <p>{@link #handleServer} re-validates and then joins the raid through
 * {@code RaidCrystalBlock.startOrJoinRaid}; only if that reports a start is the selection stored.
 */
public record SelectTeamPacket(class_2338 pos, List<UUID> chosen) implements class_8710, ServerPacket {

    public static final class_2960 ID = class_2960.method_60655(RaidCinematic.MOD_ID, "select_team");
    public static final class_8710.class_9154<SelectTeamPacket> PACKET_TYPE = new class_8710.class_9154<>(ID);
    public static final class_9139<class_2540, SelectTeamPacket> CODEC = class_9139.method_56438(
        SelectTeamPacket::write,
        SelectTeamPacket::read
    );

    /** Hard cap on the chosen-list length, independent of the per-raid party size. */
    private static final int MAX_TEAM = 6;

    /**
     * The wire layout is pos, a varint count, then that many uuids. read must consume them in the
     * same order.
     */
    public void write(class_2540 buf) {
        buf.method_10807(pos);
        buf.method_10804(chosen.size());
        for (UUID uuid : chosen) {
            buf.method_10797(uuid);
        }
    }

    public static SelectTeamPacket read(class_2540 buf) {
        class_2338 pos = buf.method_10811();
        int count = buf.method_10816();
        // The count comes from the client and is bounded to 0..6 before it sizes the list or
        // drives the loop. Anything else fails decoding with a DecoderException.
        if (count < 0 || count > MAX_TEAM) {
            throw new DecoderException("Invalid raid team size: " + count);
        }
        List<UUID> chosen = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            chosen.add(buf.method_10790());
        }
        return new SelectTeamPacket(pos, chosen);
    }

    @Override
    public @NotNull class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_TYPE;
    }

    @Override
    public void handleServer(class_3222 player) {
        // All checks are repeated, because the crystal may have changed since the screen opened.
        if (!OpenTeamSelectPacket.withinReach(player, pos)) {
            return;
        }
        class_3218 level = (class_3218) player.method_37908();
        if (!(level.method_8321(pos) instanceof RaidCrystalBlockEntity crystal)) {
            return;
        }
        class_2680 state = level.method_8320(pos);
        // This matches only blocks that the invoker mixin applies to, that is RaidCrystalBlock.
        if (!(state.method_26204() instanceof RaidCrystalBlockInvoker crystalBlock)) {
            return;
        }
        if (!crystal.isActive(state)) {
            return;
        }

        // The player's current party, as uuids.
        Set<UUID> partyIds = new HashSet<>();
        for (Pokemon pokemon : PlayerExtensionsKt.party(player)) {
            partyIds.add(pokemon.getUuid());
        }

        // Keep only chosen uuids that are actually in the party, de-duped and order-preserving.
        List<UUID> validChosen = new ArrayList<>();
        for (UUID uuid : chosen) {
            // Example: chosen [A, B, A, X] with X not in the party gives [A, B]. The list lookup
            // stays cheap because there are at most 6 entries.
            if (partyIds.contains(uuid) && !validChosen.contains(uuid)) {
                validChosen.add(uuid);
            }
        }

        // Fire the raid through Raid Dens' own start/join path.
        boolean started = crystalBlock.raidcinematic$invokeStartOrJoinRaid(player, state, crystal, null);
        // A failed start or an empty valid list clears any earlier stored choice for the player,
        // so none remains for RaidBuilderMixin to apply.
        if (started && !validChosen.isEmpty()) {
            // Only stash the selection once the raid actually (re)started.
            TeamSelectionStore.put(player.method_5667(), crystal.getUuid(), validChosen);
        } else {
            TeamSelectionStore.remove(player.method_5667());
        }
    }
}
