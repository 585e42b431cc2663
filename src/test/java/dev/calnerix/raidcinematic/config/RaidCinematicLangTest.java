/*
 * Treats the lang file as the config is treated: entries in the file win over defaults, defaults
 * missing from it are written back, a file that does not parse is left unchanged, and an unknown
 * key comes back as itself. Each test deletes the file and reloads afterwards, so later tests see
 * the default texts.
 */
package dev.calnerix.raidcinematic.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.RaidExample;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1268;

import org.junit.jupiter.api.Test;

class RaidCinematicLangTest {

    private static final Path FILE = Path.of("config", "cobblemon-raiddens-addon-lang.json");

    @Test
    void fileEntriesWinOverDefaultsThatAreWrittenBack() throws Exception {
        RaidExample world = new RaidExample();
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"screen.raidcinematic.team.title\": \"Ready Up\", \"screen.raidcinematic.team.players\": \"%s of %s of %s players\"}");
        try {
            RaidCinematicLang.load();
            assertTrue(Files.readString(FILE).contains("\"screen.raidcinematic.team.leave\": \"Leave\""));
            world.use(class_1268.field_5808);
            var texts = RaidExample.frame().texts;
            // The screen shows this title upper-cased, as it shows "PREPARE RAID".
            assertTrue(texts.contains("READY UP"), texts.toString());
            // A template that does not fit its arguments shows as it stands.
            assertTrue(texts.contains("%s of %s of %s players"), texts.toString());
            assertEquals("no.such.key", RaidCinematicLang.get("no.such.key").getString());
        } finally {
            Files.delete(FILE);
            RaidCinematicLang.load();
        }
    }

    @Test
    void aFileThatDoesNotParseIsLeftAsItIs() throws Exception {
        String broken = "{\"screen.raidcinematic.team.title\": \"Ready Up\",";
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, broken);
        try {
            RaidCinematicLang.load();
            assertEquals(broken, Files.readString(FILE));
            // The text does not parse, so every entry stays at its default, "Leave" among them.
            assertEquals("Leave", RaidCinematicLang.get("screen.raidcinematic.team.leave").getString());
        } finally {
            Files.delete(FILE);
            RaidCinematicLang.load();
        }
    }
}
