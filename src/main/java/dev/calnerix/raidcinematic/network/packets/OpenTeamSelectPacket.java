package dev.calnerix.raidcinematic.network.packets;

import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;

import dev.calnerix.raidcinematic.RaidCinematic;
import dev.calnerix.raidcinematic.network.RaidCinematicNetwork;
import dev.calnerix.raidcinematic.network.ServerPacket;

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
 * Client -> server: the player right-clicked a RaidCrystal and wants to choose their battle team.
 *
 * <p>The server re-validates (the player is within reach, the block is a crystal, it is active, it
 * has a boss, and the raid would accept this player) and then answers with a
 * {@link TeamSelectInfoPacket} carrying the team-rule data the screen needs.
 */
public record OpenTeamSelectPacket(class_2338 pos) implements class_8710, ServerPacket {

    public static final class_2960 ID = class_2960.method_60655(RaidCinematic.MOD_ID, "open_team_select");
    public static final class_8710.class_9154<OpenTeamSelectPacket> PACKET_TYPE = new class_8710.class_9154<>(ID);
    public static final class_9139<class_2540, OpenTeamSelectPacket> CODEC = class_9139.method_56438(
        OpenTeamSelectPacket::write,
        OpenTeamSelectPacket::read
    );

    /** Maximum distance from the crystal at which a request is accepted. */
    static final double MAX_REACH = 16.0;

    /**
     * The wire form is only the block position, and read must mirror it.
     */
    public void write(class_2540 buf) {
        buf.method_10807(pos);
    }

    public static OpenTeamSelectPacket read(class_2540 buf) {
        return new OpenTeamSelectPacket(buf.method_10811());
    }

    @Override
    public @NotNull class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_TYPE;
    }

    static boolean withinReach(class_3222 player, class_2338 pos) {
        // Squared distance to the block centre is compared with the squared reach, so no square
        // root is needed. 16 blocks gives a limit of 256.
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= MAX_REACH * MAX_REACH;
    }

    @Override
    public void handleServer(class_3222 player) {
        // Each failed check returns without a reply, so the client never opens the screen.
        if (!withinReach(player, pos)) {
            return;
        }
        class_3218 level = (class_3218) player.method_37908();
        // A position that no longer holds a crystal block entity stops the request here.
        if (!(level.method_8321(pos) instanceof RaidCrystalBlockEntity crystal)) {
            return;
        }
        class_2680 state = level.method_8320(pos);
        if (!crystal.isActive(state)) {
            return;
        }
        RaidBoss boss = crystal.getRaidBoss();
        if (boss == null) {
            return;
        }
        // Respect Raid Dens' own restrictions: stop before opening the GUI if the raid would reject
        // this player anyway (max clears reached or already cleared by this player).
        if (crystal.isAtMaxClears() || RaidHelper.hasClearedRaid(crystal.getUuid(), player)) {
            return;
        }

        // Null boss values fall back to a party size of 6, 1 player and 1 life.
        int partySize = boss.getRaidPartySize() == null ? 6 : boss.getRaidPartySize();
        int maxPlayers = boss.getMaxPlayers() == null ? 1 : boss.getMaxPlayers();
        int lives = boss.getLives() == null ? 1 : boss.getLives();
        // A null value counts as not shared.
        boolean shareLives = Boolean.TRUE.equals(boss.getPlayersShareLives());
        int playerCount = crystal.getPlayerCount();

        // The reply goes only to the requesting player.
        RaidCinematicNetwork.sendToPlayer(player, new TeamSelectInfoPacket(pos, partySize, maxPlayers, lives, shareLives, playerCount));
    }
}
