// Stand-in for Minecraft's GuiGraphics: keeps each fill and text as a line of what reached the screen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderBuffers;

import org.joml.Vector3f;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, RenderBuffers.BufferSource buffers) {
        this.minecraft = minecraft;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        Vector3f from = pose.apply(x0, y0), to = pose.apply(x1, y1);
        minecraft.drawn.add(String.format(Locale.ROOT, "fill %.0f,%.0f-%.0f,%.0f #%08X", from.x, from.y, to.x, to.y, color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = pose.apply(x, y);
        minecraft.drawn.add(String.format(Locale.ROOT, "text \"%s\" at %.0f,%.0f", text, at.x, at.y));
        return x + font.width(text);
    }

    /**
     * Empty here, so nothing is clipped; Minecraft's GuiGraphics clips later drawing to this
     * rectangle until disableScissor.
     */
    public void enableScissor(int x0, int y0, int x1, int y1) {}

    public void disableScissor() {}

    public void flush() {}
}
