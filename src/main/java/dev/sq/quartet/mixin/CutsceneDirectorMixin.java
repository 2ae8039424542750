/*
 * Intercepts the cutscene director's static weight and time lookups at their start and asks
 * CinemaDirector first. A non-null answer becomes the return value and the original lookup is
 * skipped. Null means the subject is not handled here, and the director computes the value itself.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.Subject;

import dev.sq.quartet.client.CinemaDirector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the quartet's cinema director answer weight and time queries for its own subjects.
 */
@Mixin(CutsceneDirector.class)
public abstract class CutsceneDirectorMixin {

    /**
     * Optional injection (require = 0): if weight is missing, the hook is dropped rather than
     * failing the load.
     */
    @Inject(method = "weight", at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$weight(Subject subject, CallbackInfoReturnable<Float> cir) {
        Float w = CinemaDirector.quartetWeight(subject);
        if (w != null) cir.setReturnValue(w);
    }

    @Inject(method = "time", at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$time(Subject subject, float t, CallbackInfoReturnable<Float> cir) {
        // Same deferral rule as weight, with the time argument t passed through unchanged to
        // quartetTime.
        Float answered = CinemaDirector.quartetTime(subject, t);
        if (answered != null) cir.setReturnValue(answered);
    }
}
