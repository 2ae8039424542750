// Stand-in for Blaze3D's TextureTarget: an offscreen RenderTarget of a given size.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    public TextureTarget(int width, int height, boolean useDepth, boolean onOsx) {
        // Ignores useDepth; Minecraft's skips the depth buffer when false.
        resize(width, height, onOsx);
    }
}
