/* Stand-in for Minecraft's Button with the AbstractWidget members it uses: bounds, message, active flag, hover and a left click. */
package net.minecraft;

/**
 * Holds a button's bounds, message and press callback; rendering updates hover before calling
 * method_48579, and a left click on an active button presses it.
 */
public class class_4185 {

    protected static final class_7841 field_40754 = new class_7841() {
    };

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final class_2561 message;
    private final class_4241 onPress;
    private boolean hovered;
    public boolean field_22763 = true;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public boolean method_25367() {
        return hovered;
    }

    public class_2561 method_25369() {
        return message;
    }

    private boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = contains(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    /**
     * Empty in this stub, whereas Minecraft's Button draws its background and message here.
     */
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** An active button takes a left click inside its bounds and presses. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || button != 0 || !contains(mouseX, mouseY)) {
            return false;
        }
        onPress.onPress(this);
        return true;
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Narration, which the stand-in does not speak. */
    public interface class_7841 {
    }
}
