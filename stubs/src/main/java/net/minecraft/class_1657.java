/* Stand-in for Minecraft's Player (on either side): an entity with a main-hand item. */
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1297 {

    public class_1799 mainHand = class_1799.field_8037;

    public class_1657(UUID uuid, class_1937 level, double x, double y, double z) {
        super(uuid, level, x, y, z);
    }

    public class_1799 method_6047() {
        return mainHand;
    }
}
