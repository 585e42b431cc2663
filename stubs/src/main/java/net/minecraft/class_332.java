/*
 * Stand-in for Minecraft's GuiGraphics: paints fills, gradients, text and the scissor onto a
 * BufferedImage through the pose matrix, and keeps each text it drew, in order, in texts.
 */
package net.minecraft;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_332 {

    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;
    private final class_4587 pose = new class_4587();

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public class_4587 method_51448() {
        return pose;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        method_25296(x1, y1, x2, y2, color, color);
    }

    /** Fills a rectangle with a vertical gradient from the top colour to the bottom one. */
    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {
        applyPose();
        graphics.setPaint(new GradientPaint(0, y1, new Color(top, true), 0, y2 + 0.01f, new Color(bottom, true)));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        applyPose();
        texts.add(text);
        graphics.setFont(font.font);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + font.metrics.getAscent());
        return x + font.method_1727(text);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    /** Clips later drawing to a rectangle given in screen pixels. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        graphics.setTransform(new AffineTransform());
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44380() {
        graphics.setClip(null);
    }

    private void applyPose() {
        Matrix4f m = pose.pose;
        graphics.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
    }
}
