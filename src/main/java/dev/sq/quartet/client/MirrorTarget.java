package dev.sq.quartet.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.mixin.RenderTargetAccessor;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * Offscreen render target the world is drawn into in place of the screen.
 *
 * <p>The swap is done on the live {@code RenderTarget} instance itself: its framebuffer id and its
 * colour and depth texture ids are pointed at the offscreen target's, and handed back afterwards.
 */
public final class MirrorTarget {

    public static final MirrorTarget INSTANCE = new MirrorTarget();

    private RenderTarget offscreen;

    // The live target's own handles, remembered so disengage can hand them back.
    private int savedFbo = -1;
    private int savedColor = -1;
    private int savedDepth = -1;

    private boolean engaged;
    private int width = -1;
    private int height = -1;
    private boolean logged;

    private MirrorTarget() {
    }

    /**
     * Sizes of zero or below are ignored, which keeps any earlier target.
     */
    public void ensure(int w, int h) {
        if (w <= 0 || h <= 0) return;
        if (offscreen == null) {
            // Created with a depth buffer.
            offscreen = new TextureTarget(w, h, true, false);
            width = w;
            height = h;
        } else if (width != w || height != h) {
            // Resized only when the size changes, so an unchanged window costs nothing per frame.
            offscreen.resize(w, h, Minecraft.ON_OSX);
            width = w;
            height = h;
        }
    }

    /**
     * Points {@code live} at the offscreen target's storage, saving its own handles. Must be paired
     * with {@link #disengage}.
     */
    public void engage(RenderTarget live) {
        // These handles are what disengage writes back and what presentQuadrant blits into, so
        // engage must run before either.
        savedFbo = live.frameBufferId;
        savedColor = live.getColorTextureId();
        savedDepth = live.getDepthTextureId();

        // Overwrites the live target's handles, so any drawing that binds the main target lands
        // offscreen until disengage.
        live.frameBufferId = offscreen.frameBufferId;
        ((RenderTargetAccessor) live).starQuartet$setColorTextureId(offscreen.getColorTextureId());
        ((RenderTargetAccessor) live).starQuartet$setDepthTextureId(offscreen.getDepthTextureId());
        engaged = true;

        if (!logged) {
            logged = true;
            StarQuartet.LOGGER.info(
                "[Star Quartet] mirror engaged: fbo {} -> {}, colour {} -> {}, depth {} -> {} ({}x{})",
                savedFbo, offscreen.frameBufferId,
                savedColor, offscreen.getColorTextureId(),
                savedDepth, offscreen.getDepthTextureId(), width, height
            );
        }
    }

    public void disengage(RenderTarget live) {
        // Guards against a disengage without engage, which would otherwise write the initial -1
        // handles into the live target.
        if (!engaged) return;
        engaged = false;

        live.frameBufferId = savedFbo;
        ((RenderTargetAccessor) live).starQuartet$setColorTextureId(savedColor);
        ((RenderTargetAccessor) live).starQuartet$setDepthTextureId(savedDepth);
        // Binds the real framebuffer again so drawing after the quad pass reaches the screen.
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, savedFbo);
    }

    /** Binds the offscreen target for writing and sets its viewport. */
    public void bindOffscreen() {
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, offscreen.frameBufferId);
        RenderSystem.viewport(0, 0, width, height);
        RenderSystem.disableScissor();
    }

    public void clearOffscreen() {
        RenderSystem.clear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT, Minecraft.ON_OSX);
    }

    /**
     * Copies the offscreen result, scaled down, into one quadrant of the live target.
     */
    public void presentQuadrant(int idx, int screenW, int screenH) {
        // Integer halves; with an odd size the right column and bottom row take the extra pixel.
        // Example: width 1921 gives hw 960, so the right quadrants span 960 to 1921.
        int hw = screenW / 2;
        int hh = screenH / 2;
        int dstX0 = (idx % 2) * hw;
        int dstX1 = (idx % 2) == 0 ? hw : screenW;
        // GL rows count from the bottom, so indexes 0 and 1 (first row) go in the upper half.
        // Example: height 1080 maps row 0 to 540..1080.
        int dstY0 = (idx / 2) == 0 ? screenH - hh : 0;
        int dstY1 = (idx / 2) == 0 ? screenH : screenH - hh;

        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, offscreen.frameBufferId);
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, savedFbo);
        // The whole offscreen image is scaled into a quarter, and linear filtering smooths that
        // downscale.
        GL30.glBlitFramebuffer(
            0, 0, screenW, screenH,
            dstX0, dstY0, dstX1, dstY1,
            GL11.GL_COLOR_BUFFER_BIT, GL11.GL_LINEAR
        );
        // Rebind the offscreen target for the next quadrant.
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, offscreen.frameBufferId);
    }
}
