/* Stand-in for Minecraft's ServerPlayer: a player in a server level. */
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {

    public class_3222(UUID uuid, class_3218 level, double x, double y, double z) {
        super(uuid, level, x, y, z);
    }
}
