/*
 * Watches raw key events before the keyboard handler acts on them and turns an Escape press into a
 * hard exit from the quad view.
 */
package dev.sq.quartet.mixin;

import dev.sq.quartet.client.QuadState;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pressing Escape with no screen open leaves the quad view.
 */
@Mixin(KeyboardHandler.class)
public abstract class EscExitMixin {

    @Shadow private Minecraft minecraft;

    @Inject(method = "keyPress(JIIII)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void starQuartet$escExits(long window, int key, int scancode, int action, int mods, CallbackInfo ci) {
        // Only the initial press counts, not repeats or releases. It also counts only with no
        // screen open, so Escape still closes menus normally; minecraft is null-checked before
        // screen is read.
        if (action == GLFW.GLFW_PRESS && key == GLFW.GLFW_KEY_ESCAPE
                && QuadState.active && minecraft != null && minecraft.screen == null) {
            QuadState.hardExit(minecraft);
            // Cancelling stops the game's own Escape handling from also acting on this press.
            ci.cancel();
        }
    }
}
