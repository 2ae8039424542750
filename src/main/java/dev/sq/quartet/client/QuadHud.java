/*
 * Draws a black full-screen overlay whose opacity follows QuadState.fadeAlpha.
 */
package dev.sq.quartet.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** Draws the full-screen fade over the composited screen. */
public final class QuadHud {

    public static final ResourceLocation ID =
        ResourceLocation.fromNamespaceAndPath("star_quartet", "quad_overlay");

    private QuadHud() {
    }

    public static void render(GuiGraphics gg, DeltaTracker tracker) {
        float alpha = QuadState.fadeAlpha;
        if (alpha > 0.001f) {
            // Alpha goes into the top byte of black: 0.5 gives 127, so the colour is 0x7F000000,
            // and values above 1 are capped at 255.
            int a = Math.min(255, (int) (alpha * 255));
            gg.fill(0, 0, gg.guiWidth(), gg.guiHeight(), a << 24);
        }
    }
}
