/* Stand-in for Minecraft's ChunkStatus: only FULL (field_12803). */
package net.minecraft;

public final class class_2806 {

    public static final class_2806 field_12803 = new class_2806();
}
