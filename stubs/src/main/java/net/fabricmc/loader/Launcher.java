/*
 * Stand-in for Fabric Loader, as a Java agent: reads fabric.mod.json from the class path, applies
 * the mixin configs it names through the Mixin library as classes load, and boot runs the main
 * then the client entrypoints.
 */
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {

    /** Classes that Mixin never transforms: the JDK's, Mixin's and ASM's own, and the loader's. */
    private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "org/objectweb/", "com/google/", "net/fabricmc/loader/");

    private static boolean booted;

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (JsonObject mod : mods()) {
            // Entries must be plain strings and the mixins key must exist; Fabric Loader treats it
            // as optional and also takes objects with a config key.
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
        }
        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || SKIPPED.stream().anyMatch(name::startsWith)) {
                    return null;
                }
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    // The JVM drops a transformer's exception silently; a mixin that fails must show.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** Runs every mod's main entrypoints, then its client ones; only the first call does anything. */
    public static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        try {
            List<JsonObject> mods = mods();
            for (String kind : List.of("main", "client")) {
                for (JsonObject mod : mods) {
                    // Entries must be class names with a public no-argument constructor, under an
                    // existing entrypoints object and kind; Fabric Loader skips absent kinds and
                    // also takes objects with a value key and member references.
                    for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                        Object initializer = Class.forName(entrypoint.getAsString()).getConstructor().newInstance();
                        if (kind.equals("main")) {
                            ((ModInitializer) initializer).onInitialize();
                        } else {
                            ((ClientModInitializer) initializer).onInitializeClient();
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Could not start the mods", e);
        }
    }

    private static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        return mods;
    }
}
