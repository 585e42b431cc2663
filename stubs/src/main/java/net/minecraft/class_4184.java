/* Stand-in for Minecraft's Camera: its position (method_19326) and rotation (method_23767). */
package net.minecraft;

import org.joml.Quaternionf;

public record class_4184(class_243 method_19326, Quaternionf method_23767) {
}
