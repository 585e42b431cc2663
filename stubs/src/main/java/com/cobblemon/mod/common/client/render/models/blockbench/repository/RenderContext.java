/* Stand-in for Cobblemon's RenderContext: typed keys, reached through its Kotlin Companion; the model stand-in reads no value, so put keeps none. */
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;

import java.util.Set;

import net.minecraft.class_2960;

public class RenderContext {

    public static final Companion Companion = new Companion();

    private static final Key<class_2960> TEXTURE = new Key<>("texture");
    private static final Key<Float> SCALE = new Key<>("scale");
    private static final Key<class_2960> SPECIES = new Key<>("species");
    private static final Key<Set<String>> ASPECTS = new Key<>("aspects");
    private static final Key<FloatingState> POSABLE_STATE = new Key<>("posable_state");
    private static final Key<Boolean> DO_QUIRKS = new Key<>("do_quirks");
    private static final Key<RenderState> RENDER_STATE = new Key<>("render_state");

    public <T> void put(Key<T> key, T value) {
    }

    public record Key<T>(String name) {
    }

    public enum RenderState {
        WORLD
    }

    public static final class Companion {

        public Key<class_2960> getTEXTURE() {
            return TEXTURE;
        }

        public Key<Float> getSCALE() {
            return SCALE;
        }

        public Key<class_2960> getSPECIES() {
            return SPECIES;
        }

        public Key<Set<String>> getASPECTS() {
            return ASPECTS;
        }

        public Key<FloatingState> getPOSABLE_STATE() {
            return POSABLE_STATE;
        }

        public Key<Boolean> getDO_QUIRKS() {
            return DO_QUIRKS;
        }

        public Key<RenderState> getRENDER_STATE() {
            return RENDER_STATE;
        }
    }
}
