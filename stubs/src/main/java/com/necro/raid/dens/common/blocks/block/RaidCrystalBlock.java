/* Stand-in for Raid Dens' raid crystal block: startOrJoinRaid joins the player to the crystal's raid; RaidBuilder builds the battle later. */
package com.necro.raid.dens.common.blocks.block;

import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2680;

public class RaidCrystalBlock extends class_2248 {

    /** A player already in the raid rejoins; another joins while the raid is active and not full. */
    protected boolean startOrJoinRaid(class_1657 player, class_2680 state, RaidCrystalBlockEntity crystal, class_1799 usedStack) {
        if (crystal.players.contains(player.method_5667())) {
            return true;
        }
        Integer maxPlayers = crystal.getRaidBoss().getMaxPlayers();
        if (!crystal.isActive(state) || crystal.getPlayerCount() >= (maxPlayers == null ? 1 : maxPlayers)) {
            return false;
        }
        return crystal.players.add(player.method_5667());
    }
}
