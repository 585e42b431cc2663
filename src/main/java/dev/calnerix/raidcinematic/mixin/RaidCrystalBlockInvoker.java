package dev.calnerix.raidcinematic.mixin;

import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@code RaidCrystalBlock.startOrJoinRaid} so the team-select packet can fire the raid-start
 * path with the player's chosen team.
 */
@Mixin(value = RaidCrystalBlock.class, remap = false)
public interface RaidCrystalBlockInvoker {

    /**
     * Mixin generates the body and matches the name literally because remap is false.
     * SelectTeamPacket passes a null usedStack and treats true as a start.
     */
    @Invoker("startOrJoinRaid")
    boolean raidcinematic$invokeStartOrJoinRaid(
        class_1657 player, class_2680 blockState, RaidCrystalBlockEntity crystal, @Nullable class_1799 usedStack
    );
}
