/* Stand-in for Minecraft's InteractionResult: pass (field_5811) and consume (field_21466). */
package net.minecraft;

public enum class_1269 {
    field_5811,
    field_21466
}
