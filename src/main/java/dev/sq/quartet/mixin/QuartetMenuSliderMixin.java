/*
 * Fills gaps in the white space's key lookups after the originals have run. skillOf falls back to
 * StarQuartetMenu.pseudoSkill only when the original found nothing, so existing skills take
 * priority. sliderHint works the other way: a non-null quartet hint replaces whatever the original
 * returned.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.WhiteSpace;
import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;

import dev.sq.quartet.menu.StarQuartetMenu;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Supplies a skill and slider hint for quartet keys the white space does not know itself.
 */
@Mixin(WhiteSpace.class)
abstract class QuartetMenuSliderMixin {

    @Inject(method = "skillOf", at = @At("RETURN"), cancellable = true)
    private static void starQuartet$quartetSkill(String key, CallbackInfoReturnable<Skill> cir) {
        // Keys the white space already resolves to a skill are left alone.
        if (cir.getReturnValue() != null) return;
        Skill skill = StarQuartetMenu.pseudoSkill(key);
        if (skill != null) cir.setReturnValue(skill);
    }

    @Inject(method = "sliderHint", at = @At("RETURN"), cancellable = true)
    private static void starQuartet$quartetHint(String key, CallbackInfoReturnable<Component> cir) {
        // A null hint from the menu keeps the original result, which may itself be null.
        Component hint = StarQuartetMenu.sliderHint(key);
        if (hint != null) cir.setReturnValue(hint);
    }
}
