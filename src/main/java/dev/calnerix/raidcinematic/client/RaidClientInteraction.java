/*
 * Decides on the client whether a block use should open team selection and, if so, sends an
 * OpenTeamSelectPacket carrying that block position to the server. tryOpenTeamSelect chains the
 * check and the send, returning true only when the packet went out so the caller can end the use
 * there.
 */
package dev.calnerix.raidcinematic.client;

import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;

import dev.calnerix.raidcinematic.config.RaidCinematicConfig;
import dev.calnerix.raidcinematic.network.RaidCinematicNetwork;
import dev.calnerix.raidcinematic.network.packets.OpenTeamSelectPacket;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;

public final class RaidClientInteraction {

    private RaidClientInteraction() {}

    // Only an empty-handed use on an active crystal with a boss opens the team selection
    public static boolean shouldIntercept(class_1937 level, class_2338 pos, class_1657 player) {
        if (!RaidCinematicConfig.get().teamSelectEnabled) return false;
        if (!player.method_6047().method_7960()) return false;
        class_2586 be = level.method_8321(pos);
        // A missing block entity or any non-crystal one fails this check, so the use is left
        // alone.
        if (!(be instanceof RaidCrystalBlockEntity crystal)) return false;
        if (crystal.getRaidBossLocation() == null) return false;
        return crystal.isActive(level.method_8320(pos));
    }

    public static void sendOpen(class_2338 pos) {
        RaidCinematicNetwork.sendToServer(new OpenTeamSelectPacket(pos));
    }

    /**
     * Returns false without sending anything when any condition in shouldIntercept fails.
     */
    public static boolean tryOpenTeamSelect(class_1937 level, class_2338 pos, class_1657 player) {
        if (!shouldIntercept(level, pos, player)) return false;
        sendOpen(pos);
        return true;
    }
}
