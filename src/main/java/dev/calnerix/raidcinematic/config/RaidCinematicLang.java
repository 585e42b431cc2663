/*
 * Keeps a flat map from keys to text templates, stored as pretty-printed JSON in the config
 * directory. load starts from the built-in defaults, lays the file's entries over them, stores the
 * result in the shared static messages field, and writes it straight back to disk unless the file
 * did not parse. get calls load the first time it is used without a loaded map, then looks up a
 * template and fills in its arguments. save writes whatever map is current and does nothing before
 * the first load. All state is static, so every caller shares one map.
 */
package dev.calnerix.raidcinematic.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import dev.calnerix.raidcinematic.RaidCinematic;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.IllegalFormatException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2561;

/**
 * Single-file localization for the mod's user-facing strings. All text is gathered
 * here under flat dotted keys (the same "screen.raidcinematic.team.title" style
 * Minecraft uses), so a server admin can translate it by editing one file.
 *
 * <p>On first launch the file is written with English defaults; on later launches
 * it loads, merges in any default keys missing from the file (existing values
 * always win, so translations are preserved), and rewrites the file so the keys
 * stay discoverable.
 *
 * <p>Templates may use {@code %s} placeholders, filled by the caller through
 * {@link #get(String, Object...)}.
 */
public final class RaidCinematicLang {
    /**
     * Pretty printing keeps the rewritten file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = Path.of("config", "cobblemon-raiddens-addon-lang.json");
    /**
     * The anonymous TypeToken subclass gives Gson the generic String-to-String map type instead of
     * a raw Map, for both parsing and writing.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {}.getType();
    /**
     * Keys already logged for a malformed template, so a bad entry produces one error
     * instead of one per lookup.
     */
    private static final Set<String> LOGGED_BAD_KEYS = ConcurrentHashMap.newKeySet();

    /**
     * Null until the first load; get and save both check it to tell whether a load has happened.
     */
    private static Map<String, String> messages;

    private RaidCinematicLang() {
    }

    /**
     * Builds a literal text component: the template for {@code key} is looked up in
     * the loaded messages (the key itself is used when it is unknown) and, when
     * arguments are given, filled in as a {@code %s} template.
     *
     * <p>If a translation ships with malformed placeholders (an argument-count or
     * format mismatch), {@code String.format} throws — caught here so one bad entry
     * cannot break the caller. The fallback is the raw template and the failing key
     * is logged once.
     */
    public static class_2561 get(String key, Object... args) {
        if (messages == null) {
            load();
        }
        // An unknown key falls back to its own text, so a missing entry shows as, for example,
        // "screen.raidcinematic.team.start" instead of failing.
        String template = messages.getOrDefault(key, key);
        // With no arguments the template is used as it is, so a percent sign in it is never read
        // as a format specifier.
        if (args.length == 0) {
            return class_2561.method_43470(template);
        }
        try {
            return class_2561.method_43470(String.format(template, args));
        } catch (IllegalFormatException e) {
            // add returns false for a key already in the set, so only the first failure for each
            // key is logged.
            if (LOGGED_BAD_KEYS.add(key)) {
                RaidCinematic.LOGGER.error("Malformed lang template for key '{}': \"{}\"", key, template, e);
            }
            return class_2561.method_43470(template);
        }
    }

    public static void load() {
        // Defaults go in first and file values overwrite them. Keys found only in the file are
        // kept too, after the default keys in iteration order.
        Map<String, String> merged = new LinkedHashMap<>(defaults());
        try {
            if (Files.exists(PATH)) {
                Map<String, String> onDisk = GSON.fromJson(Files.readString(PATH), MAP_TYPE);
                // Gson returns null for an empty file, which leaves the defaults as they are.
                if (onDisk != null) {
                    merged.putAll(onDisk);
                }
            }
        } catch (Exception e) {
            RaidCinematic.LOGGER.error("Failed to read lang file, using English defaults", e);
            // The file is not written back, so the admin's text stays there to be fixed.
            messages = merged;
            return;
        }
        messages = merged;
        // Writing right after the merge adds any new default keys to the file.
        save();
    }

    public static void save() {
        if (messages == null) {
            return;
        }
        try {
            // The path is relative, under a "config" parent that is created if needed, so the
            // first write does not fail on a missing directory.
            if (PATH.getParent() != null) {
                Files.createDirectories(PATH.getParent());
            }
            Files.writeString(PATH, GSON.toJson(messages, MAP_TYPE));
        } catch (IOException e) {
            RaidCinematic.LOGGER.error("Failed to write lang file", e);
        }
    }

    /**
     * Default English strings, indexed by key. The keys follow Minecraft's
     * dotted-key convention.
     */
    private static Map<String, String> defaults() {
        // LinkedHashMap keeps insertion order, which fixes the order of keys in the written JSON.
        Map<String, String> m = new LinkedHashMap<>();

        // Team selection screen.
        m.put("screen.raidcinematic.team.title", "Prepare Raid");
        m.put("screen.raidcinematic.team.boss_label", "RAID BOSS");
        m.put("screen.raidcinematic.team.tiers", "TIERS");
        m.put("screen.raidcinematic.team.select", "Choose your team");
        m.put("screen.raidcinematic.team.rules.party", "Up to %s Pok\u00e9mon");
        m.put("screen.raidcinematic.team.rules.lives", "%s faint allowed");
        m.put("screen.raidcinematic.team.rules.lives_shared", "%s faints (shared)");
        // Takes two arguments in order: 3 and 4 give "3/4 players". Passing only one raises an
        // IllegalFormatException, which get catches before returning the raw template.
        m.put("screen.raidcinematic.team.players", "%s/%s players");
        m.put("screen.raidcinematic.team.start", "Start Raid");
        m.put("screen.raidcinematic.team.leave", "Leave");

        return m;
    }
}
