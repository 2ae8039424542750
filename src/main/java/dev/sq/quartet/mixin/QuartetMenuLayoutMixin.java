package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fixes the row pitch and meter tail of the white space layout, depending on whether
 * the skill has a power.
 */
@Mixin(targets = "cyou.rimuru.shootingstardemo.mc1211.client.magic.WhiteSpaceRenderer")
abstract class QuartetMenuLayoutMixin {

    /**
     * Overrides every result, not only the quartet's: rows with a power get a pitch of 80 and all
     * others 33; a null skill counts as having none.
     */
    @Inject(method = "pitch", at = @At("RETURN"), cancellable = true)
    private static void starQuartet$pitch(Skill skill, CallbackInfoReturnable<Integer> cir) {
        cir.setReturnValue(skill != null && skill.power() != null ? 80 : 33);
    }

    /**
     * Same rule for the tail: 46 with a power, 0 without.
     */
    @Inject(method = "tail", at = @At("RETURN"), cancellable = true)
    private static void starQuartet$tail(Skill skill, CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(skill != null && skill.power() != null ? 46f : 0f);
    }
}
