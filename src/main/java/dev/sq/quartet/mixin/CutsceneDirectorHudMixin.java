/*
 * Cancels the cutscene director's static renderHud at its start whenever DemoHudGate.block() is
 * true, so none of that HUD is drawn that frame; otherwise the original runs untouched.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.CutsceneDirector;

import dev.sq.quartet.client.DemoHudGate;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses the cutscene director's HUD whenever {@link DemoHudGate} blocks it.
 */
@Mixin(CutsceneDirector.class)
public abstract class CutsceneDirectorHudMixin {

    /**
     * require = 0 makes the injection optional: if renderHud cannot be found, loading continues
     * and the HUD is never suppressed.
     */
    @Inject(method = "renderHud", at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$silence(GuiGraphics g, float t, CallbackInfo ci) {
        if (DemoHudGate.block()) ci.cancel();
    }
}
