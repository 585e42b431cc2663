/* Stand-in for Minecraft's OverlayTexture: no overlay (field_21444). */
package net.minecraft;

public final class class_4608 {

    public static final int field_21444 = 10 << 16;
}
