/*
 * Draws an opaque black, full-bright model of each nearby active raid crystal's boss species
 * floating above the crystal during world rendering. render gets crystals from crystalsNear, which
 * rescans a square of chunks around the camera at most once per interval and otherwise returns the
 * cached list. Each crystal then goes through renderOne inside its own try, so one failure is
 * logged without stopping the rest. A per-position FloatingState map keeps model state between
 * frames and is pruned to the crystals found by each rescan.
 */
package dev.calnerix.raidcinematic.client;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.PoseType;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;

import dev.calnerix.raidcinematic.RaidCinematic;
import dev.calnerix.raidcinematic.config.RaidCinematicConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_638;

public final class RaidSilhouetteRenderer {

    /**
     * Radius 4 covers a 9 by 9 square of chunks centred on the camera's chunk, 81 chunk lookups
     * per rescan.
     */
    private static final int SCAN_RADIUS_CHUNKS = 4;
    /**
     * Game ticks during which the previous scan's list is reused, even if crystals appear or turn
     * inactive meanwhile.
     */
    private static final int RESCAN_INTERVAL_TICKS = 20;
    private static final float SILHOUETTE_SCALE = 1.6f;
    private static final float HEIGHT_ABOVE_CRYSTAL = 5.2f;
    /**
     * Packed light with block and sky light both at 0xF0, so surrounding darkness does not shade
     * the silhouette.
     */
    private static final int SILHOUETTE_LIGHT = 0x00F000F0;
    /**
     * Opaque black in ARGB, passed as the render colour so the species shows as a dark shape.
     */
    private static final int SILHOUETTE_COLOR_ARGB = 0xFF000000;

    private static List<RaidCrystalBlockEntity> cachedCrystals = List.of();
    /**
     * Long.MIN_VALUE marks that no scan has run yet, forcing the first call to scan.
     */
    private static long lastScanTick = Long.MIN_VALUE;
    /**
     * Keyed by crystal position, so each crystal keeps one pose state across frames.
     */
    private static final Map<class_2338, FloatingState> STATE_CACHE = new HashMap<>();

    private RaidSilhouetteRenderer() {}

    public static void render(class_4587 poseStack, class_4597 bufferSource, class_4184 camera, class_638 level) {
        if (!RaidCinematicConfig.get().silhouetteEnabled) return;
        List<RaidCrystalBlockEntity> crystals = crystalsNear(level, camera.method_19326());
        if (crystals.isEmpty()) return;
        class_243 camPos = camera.method_19326();
        for (RaidCrystalBlockEntity crystal : crystals) {
            try {
                renderOne(poseStack, bufferSource, camera, camPos, crystal);
            } catch (Throwable t) {
                RaidCinematic.LOGGER.error("Failed to render raid boss silhouette", t);
            }
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void renderOne(class_4587 poseStack, class_4597 bufferSource, class_4184 camera, class_243 camPos, RaidCrystalBlockEntity crystal) {
        class_2960 bossId = crystal.getRaidBossLocation();
        // Each missing lookup in this chain skips the crystal without drawing or logging.
        if (bossId == null) return;
        RaidBoss boss = ClientRaidRegistry.getRaidBoss(bossId);
        if (boss == null) return;
        class_2960 speciesId = boss.getDisplaySpeciesIdentifier();
        if (speciesId == null) return;

        FloatingState state = STATE_CACHE.computeIfAbsent(crystal.method_11016(), p -> new FloatingState());
        Set<String> aspects = boss.getDisplayAspects();
        // Null aspects from the boss become an empty set.
        state.setCurrentAspects(aspects != null ? aspects : Set.of());

        PosableModel poser = VaryingModelRepository.INSTANCE.getPoser(speciesId, state);
        if (poser == null) return;
        state.setCurrentModel(poser);

        class_2960 texture = VaryingModelRepository.INSTANCE.getTexture(speciesId, state);

        // A fresh context each frame carries texture, scale, species, aspects and state into the
        // model's render call.
        RenderContext context = new RenderContext();
        poser.setContext(context);
        context.put(RenderContext.Companion.getTEXTURE(), texture);
        context.put(RenderContext.Companion.getSCALE(), SILHOUETTE_SCALE);
        context.put(RenderContext.Companion.getSPECIES(), speciesId);
        context.put(RenderContext.Companion.getASPECTS(), state.getCurrentAspects());
        context.put(RenderContext.Companion.getPOSABLE_STATE(), state);
        context.put(RenderContext.Companion.getDO_QUIRKS(), false);
        context.put(RenderContext.Companion.getRENDER_STATE(), RenderContext.RenderState.WORLD);

        // Standing pose, zero partial ticks and zero animation inputs give a still frame with no
        // entity attached.
        state.setPoseToFirstSuitable(PoseType.STAND);
        state.updatePartialTicks(0f);
        poser.applyAnimations(null, state, 0f, 0f, 0f, 0f, 0f);

        class_2338 pos = crystal.method_11016();
        // The offset is relative to the camera; a crystal at (10, 64, -3) seen from (0, 70, 0)
        // gives x 10.5, y 64 + 5.2 - 70 = -0.8 and z -2.5.
        double x = (pos.method_10263() + 0.5) - camPos.field_1352;
        double y = (pos.method_10264() + HEIGHT_ABOVE_CRYSTAL) - camPos.field_1351;
        double z = (pos.method_10260() + 0.5) - camPos.field_1350;

        poseStack.method_22903();
        // The pop runs even when the model throws, so the next crystal starts from the same pose.
        try {
            poseStack.method_22904(x, y, z);
            // Rotating by the camera's orientation turns the model with the view.
            poseStack.method_22907(camera.method_23767());
            poseStack.method_22905(SILHOUETTE_SCALE, SILHOUETTE_SCALE, SILHOUETTE_SCALE);

            class_1921 renderType = class_1921.method_23576(texture);
            class_4588 vertexConsumer = bufferSource.getBuffer(renderType);
            poser.render(context, poseStack, vertexConsumer, SILHOUETTE_LIGHT, class_4608.field_21444, SILHOUETTE_COLOR_ARGB);
            // Returns the model parts to their default pose after drawing.
            poser.setDefault();
        } finally {
            poseStack.method_22909();
        }
    }

    private static List<RaidCrystalBlockEntity> crystalsNear(class_638 level, class_243 center) {
        long tick = level.method_8510();
        // The cache is reused only after a scan and while the tick lies within the interval; for
        // example, with the last scan at 100, tick 119 reuses it, while tick 120 or a tick below
        // 100 rescans.
        if (lastScanTick != Long.MIN_VALUE && tick >= lastScanTick && tick - lastScanTick < RESCAN_INTERVAL_TICKS) {
            return cachedCrystals;
        }
        lastScanTick = tick;
        List<RaidCrystalBlockEntity> found = new ArrayList<>();
        // Truncation then a shift by 4 gives the chunk coordinate; for example, x 37.8 becomes 37
        // and then chunk 2.
        int centerChunkX = (int) center.field_1352 >> 4;
        int centerChunkZ = (int) center.field_1350 >> 4;
        for (int dx = -SCAN_RADIUS_CHUNKS; dx <= SCAN_RADIUS_CHUNKS; dx++) {
            for (int dz = -SCAN_RADIUS_CHUNKS; dz <= SCAN_RADIUS_CHUNKS; dz++) {
                // Chunks not loaded as full are returned as null here and skipped.
                class_2818 chunk = level.method_2935().method_2857(centerChunkX + dx, centerChunkZ + dz, class_2806.field_12803, false);
                if (chunk == null) continue;
                for (class_2586 be : chunk.method_12214().values()) {
                    // Only crystals whose current block state reports active are kept.
                    if (be instanceof RaidCrystalBlockEntity crystal && crystal.isActive(level.method_8320(crystal.method_11016()))) {
                        found.add(crystal);
                    }
                }
            }
        }
        cachedCrystals = found;
        Set<class_2338> stillPresent = new HashSet<>();
        for (RaidCrystalBlockEntity crystal : found) {
            stillPresent.add(crystal.method_11016());
        }
        // Dropping state for positions absent from this scan bounds the map to the crystals now
        // found.
        STATE_CACHE.keySet().retainAll(stillPresent);
        return found;
    }
}
