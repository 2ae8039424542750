/*
 * Shifts the Gungnir strike HUD vertically by adding StrikeHudStack.offset(this) to the y argument
 * of three text calls inside hud. The offset is looked up per effect instance, and all three calls
 * receive the same shift for that instance.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.GungnirFx;

import dev.sq.quartet.client.StrikeHudStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(GungnirFx.class)
abstract class GungnirFxHudStackMixin {

    /**
     * Ordinal 0 is the first bracketed call in hud and index 4 is its fifth argument, the y
     * position; ordinal 1 below is the second bracketed call.
     */
    @ModifyArg(method = "hud", at = @At(value = "INVOKE", target = "bracketed", ordinal = 0), index = 4)
    private int starQuartet$braceY(int y) {
        return y + StrikeHudStack.offset(this);
    }

    @ModifyArg(method = "hud", at = @At(value = "INVOKE", target = "bracketed", ordinal = 1), index = 4)
    private int starQuartet$titleY(int y) {
        return y + StrikeHudStack.offset(this);
    }

    @ModifyArg(method = "hud", at = @At(value = "INVOKE", target = "centered", ordinal = 0), index = 4)
    private int starQuartet$clockY(int y) {
        return y + StrikeHudStack.offset(this);
    }
}
