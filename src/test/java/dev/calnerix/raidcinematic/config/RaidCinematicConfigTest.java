/*
 * Drives RaidCinematicConfig through its file: both switches off must stop the crystal use and the
 * silhouettes, keys missing from the file must come back as defaults written into it, and a file
 * that does not parse must stay untouched. Each test rewrites the file in finally, so later tests
 * run with both switches on.
 */
package dev.calnerix.raidcinematic.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;

import dev.calnerix.raidcinematic.RaidCinematic;

import example.RaidExample;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1268;
import net.minecraft.class_1269;

import org.junit.jupiter.api.Test;

class RaidCinematicConfigTest {

    private static final Path FILE = Path.of("config", "cobblemon-raiddens-addon.json");

    @Test
    void theFileTurnsTeamSelectAndSilhouettesOff() throws Exception {
        RaidExample world = new RaidExample();
        Files.writeString(FILE, "{\"teamSelectEnabled\": false, \"silhouetteEnabled\": false}");
        try {
            // init is called again so the file just written takes effect.
            RaidCinematic.init();
            assertEquals(class_1269.field_5811, world.use(class_1268.field_5808));
            PosableModel.DRAWN.clear();
            world.clientLevel.gameTime = 3_000;
            world.renderWorld();
            assertTrue(PosableModel.DRAWN.isEmpty());
        } finally {
            // Only silhouetteEnabled is given, leaving teamSelectEnabled to its default for the
            // checks below.
            Files.writeString(FILE, "{\"silhouetteEnabled\": true}");
            RaidCinematic.init();
        }
        // Missing keys keep their defaults, and the file is written back with every key.
        assertTrue(RaidCinematicConfig.get().teamSelectEnabled);
        assertTrue(Files.readString(FILE).contains("\"teamSelectEnabled\": true"));
    }

    @Test
    void aFileThatDoesNotParseIsLeftAsItIs() throws Exception {
        String broken = "{\"teamSelectEnabled\": false,";
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, broken);
        try {
            RaidCinematicConfig.load();
            assertEquals(broken, Files.readString(FILE));
            // Gson reads nothing from the truncated text, so the false in it is never applied.
            assertTrue(RaidCinematicConfig.get().teamSelectEnabled);
        } finally {
            Files.writeString(FILE, "{}");
            RaidCinematicConfig.load();
        }
    }
}
