package dev.calnerix.raidcinematic.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;

import example.RaidExample;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RaidSilhouetteRendererTest {

    private final RaidExample world = new RaidExample();

    private List<String> drawn() {
        PosableModel.DRAWN.clear();
        world.renderWorld();
        return PosableModel.DRAWN.stream().map(d -> d.species().method_12832()).toList();
    }

    @Test
    void theBossIsDrawnBlackAboveTheCrystalRelativeToTheCamera() {
        world.clientLevel.gameTime = 1_000;
        assertEquals(List.of("charizard"), drawn());
        PosableModel.Drawn drawn = PosableModel.DRAWN.get(0);
        // Crystal (8, 64, 8) and camera (10, 65.62, 10): centred on the block, 5.2 above it.
        assertEquals(new Vector3f(-1.5f, 3.58f, -1.5f).toString(), drawn.position().toString());
        assertEquals(0xFF000000, drawn.color());
    }

    @Test
    void onlyActiveCrystalsWithinFourChunksCountAndNewOnesWaitForTheRescan() {
        class_2680 inactive = new class_2680(new RaidCrystalBlock(), false);
        class_2680 active = new class_2680(new RaidCrystalBlock(), true);
        class_2338 far = new class_2338(8 + 16 * 5, 64, 8);
        class_2338 dim = new class_2338(8, 70, 8 + 16 * 4);
        world.clientLevel.setBlock(far, active, new RaidCrystalBlockEntity(far, UUID.randomUUID(), RaidExample.BOSS_ID, null));
        world.clientLevel.setBlock(dim, inactive, new RaidCrystalBlockEntity(dim, UUID.randomUUID(), RaidExample.BOSS_ID, null));
        world.clientLevel.gameTime = 2_000;
        assertEquals(List.of("charizard"), drawn());

        world.clientLevel.setBlock(dim, active, world.clientLevel.method_8321(dim));
        world.clientLevel.gameTime = 2_019;
        assertEquals(List.of("charizard"), drawn());
        world.clientLevel.gameTime = 2_020;
        assertEquals(2, drawn().size());
    }
}
