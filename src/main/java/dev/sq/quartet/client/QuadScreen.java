/*
 * Draws one frame as four quadrant views while the main render target is redirected offscreen.
 * Each non-null QuadState view gets its effect list narrowed, is rendered as a full level, is
 * blitted into its quarter of the screen and has its FX matrices captured. The finally block
 * resets the quad state and the filter and hands the main target back even when a pass throws, and
 * then the overlay draws on top.
 */
package dev.sq.quartet.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.SpellFx;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.mixin.GameRendererInvoker;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

/**
 * Renders four camera views into a single frame: each quadrant's world is rendered into the
 * offscreen mirror target and then blitted into its quarter of the screen.
 */
public final class QuadScreen {

    private QuadScreen() {
    }

    public static void renderAll(GameRenderer self, DeltaTracker tracker) {
        Minecraft mc = Minecraft.getInstance();
        Window window = mc.getWindow();
        int screenW = window.getWidth();
        int screenH = window.getHeight();
        // Skips the frame when the window has no area.
        if (screenW <= 0 || screenH <= 0) return;

        QuadState.updateViews();

        MirrorTarget mirror = MirrorTarget.INSTANCE;
        mirror.ensure(screenW, screenH);

        // ACTIVE is snapshotted and narrowed per quadrant.
        FxFilter.begin();
        QuadState.inQuadPass = true;

        mirror.engage(mc.getMainRenderTarget());
        try {
            // Quadrant 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right, as
            // presentQuadrant maps them.
            for (int idx = 0; idx < 4; idx++) {
                QuadState.View view = QuadState.VIEWS[idx];
                if (view == null) continue;

                // Restoring first makes each quadrant narrow the full list rather than the
                // previous quadrant's single effect.
                FxFilter.restore();
                SpellFx liveFx = CinemaDirector.liveFx(idx);
                CinemaDirector.prepare(idx, liveFx);
                if (!CinemaDirector.livePreview(idx)) {
                    FxFilter.only(liveFx);
                }

                QuadState.current = view;
                QuadState.currentIndex = idx;

                mirror.bindOffscreen();
                mirror.clearOffscreen();
                ((GameRendererInvoker) self).starQuartet$renderLevel(tracker);
                mirror.presentQuadrant(idx, screenW, screenH);

                // Captured after renderLevel, so the slot holds the matrices this quadrant's pass
                // left behind.
                FxCameras.captureQuadrant(idx);
            }
        } catch (Throwable t) {
            StarQuartet.LOGGER.error("[Star Quartet] quad render failed", t);
        } finally {
            QuadState.current = null;
            QuadState.currentIndex = -1;
            QuadState.inQuadPass = false;
            FxFilter.end();
            mirror.disengage(mc.getMainRenderTarget());
            CinemaDirector.settle();
            RenderSystem.viewport(0, 0, screenW, screenH);
            RenderSystem.disableScissor();
        }

        QuartetOverlay.render(mc, tracker.getGameTimeDeltaPartialTick(true));
    }
}
