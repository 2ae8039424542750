/*
 * Takes over level rendering while the quad view is active. A normal renderLevel call is cancelled
 * and handed to QuadScreen.renderAll, while renders made during a quad pass go through untouched.
 * It also replaces the field of view with the current view's fov unless the cinema director is
 * filming that view. The held item is hidden whenever quad mode is on.
 */
package dev.sq.quartet.mixin;

import dev.sq.quartet.client.CinemaDirector;
import dev.sq.quartet.client.QuadScreen;
import dev.sq.quartet.client.QuadState;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

    @Inject(method = "renderLevel", at = @At("HEAD"), cancellable = true)
    private void starQuartet$fourViews(DeltaTracker deltaTracker, CallbackInfo ci) {
        // Without the inQuadPass check, a level render started while a quad pass is running would
        // be cancelled and sent back into renderAll again.
        if (!QuadState.active || QuadState.inQuadPass) return;
        ci.cancel();
        QuadScreen.renderAll((GameRenderer) (Object) this, deltaTracker);
    }

    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void starQuartet$quadFov(Camera camera, float partialTick, boolean useFovSetting,
                                     CallbackInfoReturnable<Double> cir) {
        QuadState.View view = QuadState.current;
        // Only calls that apply the FOV setting are replaced; the others keep the value vanilla
        // computed.
        if (view == null || !useFovSetting) return;
        // While the cinema is filming this view, it keeps its own field of view.
        if (QuadState.exitStage <= 0 && CinemaDirector.filming(QuadState.currentIndex, partialTick)) return;
        cir.setReturnValue((double) view.fov());
    }

    @Inject(method = "renderItemInHand", at = @At("HEAD"), cancellable = true)
    private void starQuartet$hideHand(Camera camera, float partialTick, Matrix4f projection,
                                      CallbackInfo ci) {
        // Cancelled for every active quad frame, filmed or not, so the hand never appears in any
        // quadrant.
        if (QuadState.active) ci.cancel();
    }
}
