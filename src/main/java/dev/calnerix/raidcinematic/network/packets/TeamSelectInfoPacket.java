/*
 * Carries one crystal's team rules from server to client and opens the team-select screen when
 * received. OpenTeamSelectPacket builds it only after its own checks pass, filling any rule the
 * boss leaves unset with a default. The codec writes the position and then five values in a fixed
 * order, and read must mirror that order.
 */
package dev.calnerix.raidcinematic.network.packets;

import dev.calnerix.raidcinematic.RaidCinematic;
import dev.calnerix.raidcinematic.client.screen.TeamSelectScreen;
import dev.calnerix.raidcinematic.network.ClientPacket;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.jetbrains.annotations.NotNull;

/**
 * Server -> client: the team-rule data for one RaidCrystal, pushed to the right-clicking player when
 * the team-select GUI opens. Everything the screen needs to enforce Raid Dens' team restrictions
 * client-side without re-querying the server.
 */
public record TeamSelectInfoPacket(
    class_2338 pos, int raidPartySize, int maxPlayers, int lives, boolean shareLives, int playerCount
) implements class_8710, ClientPacket {

    public static final class_2960 ID = class_2960.method_60655(RaidCinematic.MOD_ID, "team_select_info");
    public static final class_8710.class_9154<TeamSelectInfoPacket> PACKET_TYPE = new class_8710.class_9154<>(ID);
    public static final class_9139<class_2540, TeamSelectInfoPacket> CODEC = class_9139.method_56438(
        TeamSelectInfoPacket::write,
        TeamSelectInfoPacket::read
    );

    /**
     * The order here must match read exactly: position, party size, max players, lives,
     * shared-lives flag, then player count. Swapping two ints would still decode but silently
     * shift their values.
     */
    public void write(class_2540 buf) {
        buf.method_10807(pos);
        buf.method_10804(raidPartySize);
        buf.method_10804(maxPlayers);
        buf.method_10804(lives);
        buf.method_52964(shareLives);
        buf.method_10804(playerCount);
    }

    public static TeamSelectInfoPacket read(class_2540 buf) {
        // Java evaluates constructor arguments left to right, so these reads consume the buffer in
        // the same order write produced it.
        return new TeamSelectInfoPacket(buf.method_10811(), buf.method_10816(), buf.method_10816(), buf.method_10816(),
            buf.readBoolean(), buf.method_10816());
    }

    @Override
    public @NotNull class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_TYPE;
    }

    @Override
    public void handleClient() {
        // Opening the screen is the whole client-side effect; this record is handed over unchanged
        // for the screen to enforce its limits.
        TeamSelectScreen.open(this);
    }
}
