/*
 * Keeps the mod's switches, stored as pretty-printed JSON in the config directory beside the lang
 * file. load reads the file when it is there (keys missing from it keep their defaults), then
 * writes the result straight back so every key stays discoverable; a file that does not parse is
 * left as it is and the defaults are used. get calls load the first time it is used without a
 * loaded config. All state is static, so every caller shares one config.
 */
package dev.calnerix.raidcinematic.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.calnerix.raidcinematic.RaidCinematic;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class RaidCinematicConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = Path.of("config", "cobblemon-raiddens-addon.json");

    private static RaidCinematicConfig config;

    /** Right-clicking an active raid crystal opens the team selection screen. */
    public boolean teamSelectEnabled = true;
    /** Active raid crystals show their boss as a black silhouette above them. */
    public boolean silhouetteEnabled = true;

    public static RaidCinematicConfig get() {
        if (config == null) {
            load();
        }
        return config;
    }

    public static void load() {
        RaidCinematicConfig loaded = null;
        try {
            if (Files.exists(PATH)) {
                // Gson returns null for an empty file, which leaves the defaults as they are.
                loaded = GSON.fromJson(Files.readString(PATH), RaidCinematicConfig.class);
            }
        } catch (Exception e) {
            RaidCinematic.LOGGER.error("Failed to read config file, using defaults", e);
            // The file is not written back, so the admin's text stays there to be fixed.
            config = new RaidCinematicConfig();
            return;
        }
        config = loaded != null ? loaded : new RaidCinematicConfig();
        try {
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(config));
        } catch (IOException e) {
            RaidCinematic.LOGGER.error("Failed to write config file", e);
        }
    }
}
