/*
 * Generates setters for a render target's colour texture id and depth buffer id, letting code
 * replace the GL object ids the target uses.
 */
package dev.sq.quartet.mixin;

import com.mojang.blaze3d.pipeline.RenderTarget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RenderTarget.class)
public interface RenderTargetAccessor {

    @Accessor("colorTextureId")
    void starQuartet$setColorTextureId(int id);

    @Accessor("depthBufferId")
    void starQuartet$setDepthTextureId(int id);
}
