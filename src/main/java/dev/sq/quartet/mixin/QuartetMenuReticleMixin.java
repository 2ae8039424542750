/*
 * Rewrites the hover value, the fifth argument of the reticle call in drawReticle, by passing it
 * through ReticleHover.smooth before the reticle is drawn.
 */
package dev.sq.quartet.mixin;

import dev.sq.quartet.client.ReticleHover;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Smooths the hover value passed to the white space reticle.
 */
@Mixin(targets = "cyou.rimuru.shootingstardemo.mc1211.client.magic.WhiteSpaceRenderer")
abstract class QuartetMenuReticleMixin {

    @ModifyArg(method = "drawReticle", at = @At(value = "INVOKE", target = "reticle"), index = 4)
    private static float starQuartet$reticleHover(float hover) {
        return ReticleHover.smooth(hover);
    }
}
