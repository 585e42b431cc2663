/* Stand-in for Minecraft's PoseStack: a stack of JOML matrices; pose is the one on top. */
package net.minecraft;

import org.joml.Matrix4fStack;
import org.joml.Quaternionf;

public class class_4587 {

    public final Matrix4fStack pose = new Matrix4fStack(32);

    public void method_22903() {
        pose.pushMatrix();
    }

    public void method_22909() {
        pose.popMatrix();
    }

    public void method_22904(double x, double y, double z) {
        pose.translate((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        pose.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        pose.scale(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        pose.rotate(rotation);
    }
}
