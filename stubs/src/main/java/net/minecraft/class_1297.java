/* Stand-in for Minecraft's Entity: a UUID, a level and a position. */
package net.minecraft;

import java.util.UUID;

public class class_1297 {

    private final UUID uuid;
    private final class_1937 level;
    public double x;
    public double y;
    public double z;

    public class_1297(UUID uuid, class_1937 level, double x, double y, double z) {
        this.uuid = uuid;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return level;
    }

    /** The squared distance from this entity to a point. */
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
