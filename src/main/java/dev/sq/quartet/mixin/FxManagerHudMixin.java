/*
 * Cancels both of the FX manager's static HUD renderers, the film HUD and the plain HUD, at their
 * start whenever DemoHudGate.block() is true. Each hook checks the gate on its own call, and when
 * the gate is open the originals run untouched.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.FxManager;

import dev.sq.quartet.client.DemoHudGate;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses the FX manager's film HUD and HUD whenever {@link DemoHudGate} blocks them.
 */
@Mixin(FxManager.class)
public abstract class FxManagerHudMixin {

    /**
     * require = 0 on both hooks lets loading continue if either method is absent; that hook is
     * then simply dropped.
     */
    @Inject(method = "renderFilmHud", at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$silenceFilmHud(GuiGraphics g, float t, CallbackInfo ci) {
        if (DemoHudGate.block()) ci.cancel();
    }

    @Inject(method = "renderHud", at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$silenceHud(GuiGraphics g, float t, CallbackInfo ci) {
        if (DemoHudGate.block()) ci.cancel();
    }
}
