/*
 * Holds the mod id and the logger shared by both entry points, and init logs startup and then
 * loads the config through RaidCinematicConfig.
 */
package dev.calnerix.raidcinematic;

import dev.calnerix.raidcinematic.config.RaidCinematicConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RaidCinematic {

    public static final String MOD_ID = "cobblemon_raiddens_addon";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private RaidCinematic() {}

    public static void init() {
        LOGGER.info("Initialising {}", MOD_ID);
        RaidCinematicConfig.load();
    }
}
