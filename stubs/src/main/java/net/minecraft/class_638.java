/* Stand-in for Minecraft's ClientLevel: its chunk source (method_2935) serves the loaded chunks. */
package net.minecraft;

public class class_638 extends class_1937 {

    public class_638() {
        super(true);
    }

    public class_631 method_2935() {
        return new class_631(this);
    }
}
