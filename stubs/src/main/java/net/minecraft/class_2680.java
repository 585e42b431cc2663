/* Stand-in for Minecraft's BlockState: its block (method_26204) and the one property the jobs read, Raid Dens' active flag. */
package net.minecraft;

public record class_2680(class_2248 method_26204, boolean active) {
}
