/*
 * Shifts the star strike HUD vertically by adding StrikeHudStack.offset(this) to the y argument of
 * the first bracketed call and the first centered call in hud.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.StarFx;

import dev.sq.quartet.client.StrikeHudStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(StarFx.class)
abstract class StarFxHudStackMixin {

    /**
     * Index 4 is the fifth argument of each call, its y position; the offset is looked up for this
     * effect instance, so both calls move together.
     */
    @ModifyArg(method = "hud", at = @At(value = "INVOKE", target = "bracketed", ordinal = 0), index = 4)
    private int starQuartet$titleY(int y) {
        return y + StrikeHudStack.offset(this);
    }

    @ModifyArg(method = "hud", at = @At(value = "INVOKE", target = "centered", ordinal = 0), index = 4)
    private int starQuartet$clockY(int y) {
        return y + StrikeHudStack.offset(this);
    }
}
