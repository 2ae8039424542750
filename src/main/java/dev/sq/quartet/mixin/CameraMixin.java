/*
 * Runs at the end of each vanilla camera setup and, when QuadState.current holds a view, moves the
 * camera onto that view. The cinema director takes precedence: if no exit stage is running and it
 * reports filming for QuadState.currentIndex at this partial tick, the camera is left as setup
 * produced it. Otherwise the camera is marked detached and given the view's yaw, pitch and
 * position.
 */
package dev.sq.quartet.mixin;

import dev.sq.quartet.client.CinemaDirector;
import dev.sq.quartet.client.QuadState;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class CameraMixin {

    @Shadow private boolean detached;

    @Shadow
    protected abstract void setPosition(Vec3 pos);

    @Shadow
    protected abstract void setRotation(float yRot, float xRot);

    /**
     * Injected at TAIL so these values overwrite whatever the vanilla setup just computed for this
     * frame.
     */
    @Inject(method = "setup", at = @At("TAIL"))
    private void starQuartet$quadCamera(BlockGetter level, Entity entity, boolean thirdPerson, boolean mirrored,
                                        float partialTick, CallbackInfo ci) {
        QuadState.View view = QuadState.current;
        if (view == null) return;

        // While the cinema is filming this view, it keeps its own camera.
        if (QuadState.exitStage == 0 && CinemaDirector.filming(QuadState.currentIndex, partialTick)) return;

        // Otherwise place the camera at the current quad view.
        detached = true;
        setRotation(view.yaw(), view.pitch());
        setPosition(view.pos());
    }
}
