/*
 * Renders the client world through RaidExample and reads PosableModel.DRAWN, where each drawn
 * silhouette is logged as its species, the translation of its pose matrix and its colour. The
 * tests set the client game time before each render and check where and how the boss is drawn,
 * which crystals count and when a change to them shows, and that a model throwing mid-draw does
 * not shift the next crystal.
 */
package dev.calnerix.raidcinematic.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidTier;

import example.RaidExample;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RaidSilhouetteRendererTest {

    private final RaidExample world = new RaidExample();

    /**
     * Empties the static log first so the list holds only this frame's draws, in draw order.
     */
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
        // Opaque black in ARGB.
        assertEquals(0xFF000000, drawn.color());
    }

    @Test
    void onlyActiveCrystalsWithinFourChunksCountAndNewOnesWaitForTheRescan() {
        class_2680 inactive = new class_2680(new RaidCrystalBlock(), false);
        class_2680 active = new class_2680(new RaidCrystalBlock(), true);
        // Five chunks east and active, past the four-chunk range; dim sits four chunks south but
        // inactive, so at tick 2000 only the example crystal draws.
        class_2338 far = new class_2338(8 + 16 * 5, 64, 8);
        class_2338 dim = new class_2338(8, 70, 8 + 16 * 4);
        world.clientLevel.setBlock(far, active, new RaidCrystalBlockEntity(far, UUID.randomUUID(), RaidExample.BOSS_ID, null));
        world.clientLevel.setBlock(dim, inactive, new RaidCrystalBlockEntity(dim, UUID.randomUUID(), RaidExample.BOSS_ID, null));
        world.clientLevel.gameTime = 2_000;
        assertEquals(List.of("charizard"), drawn());

        // Activated in place with its block entity kept; at tick 2019 the earlier scan still
        // stands, at 2020 this crystal draws too, and far never does.
        world.clientLevel.setBlock(dim, active, world.clientLevel.method_8321(dim));
        world.clientLevel.gameTime = 2_019;
        assertEquals(List.of("charizard"), drawn());
        world.clientLevel.gameTime = 2_020;
        assertEquals(2, drawn().size());
    }

    @Test
    void aBossModelThatThrowsLeavesThePoseStackAsItWasForTheNextCrystal() {
        class_2960 bossId = class_2960.method_60655("raiddens", "broken_boss");
        class_2960 species = class_2960.method_60655("cobblemon", "gengar");
        ClientRaidRegistry.BOSSES.put(bossId, new RaidBoss(RaidTier.TIER_FIVE, species, Set.of(), 3, 4, 2, true));
        // getPoser only builds a model for an absent species, so the renderer gets this throwing
        // one for gengar.
        VaryingModelRepository.INSTANCE.posers.put(species, new PosableModel(species) {
            @Override
            public void render(RenderContext context, class_4587 poseStack, class_4588 buffer, int light, int overlay, int color) {
                throw new IllegalStateException("broken model");
            }
        });
        // One chunk west of the example crystal, so it is scanned and drawn first.
        class_2338 west = new class_2338(8 - 16, 64, 8);
        world.clientLevel.setBlock(west, new class_2680(new RaidCrystalBlock(), true), new RaidCrystalBlockEntity(west, UUID.randomUUID(), bossId, null));
        world.clientLevel.gameTime = 4_000;
        try {
            // Only charizard is logged, at the same spot as in the first test, so the throw left
            // the pose stack as it was.
            assertEquals(List.of("charizard"), drawn());
            assertEquals(new Vector3f(-1.5f, 3.58f, -1.5f).toString(), PosableModel.DRAWN.get(0).position().toString());
        } finally {
            // Both maps are shared across tests, so the broken boss is removed even when an
            // assertion fails.
            VaryingModelRepository.INSTANCE.posers.remove(species);
            ClientRaidRegistry.BOSSES.remove(bossId);
        }
    }
}
