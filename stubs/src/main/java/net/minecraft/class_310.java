/* Stand-in for the Minecraft client: the current screen, the client level, the font and the scaled window size screens are laid out in. */
package net.minecraft;

public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    public class_437 field_1755;
    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();
    public int guiWidth = 854;
    public int guiHeight = 480;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, guiWidth, guiHeight);
        }
    }
}
