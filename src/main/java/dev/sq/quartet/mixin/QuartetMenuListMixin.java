package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.LockedSkill;
import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;
import cyou.rimuru.shootingstardemo.mc1211.magic.SkillSet;

import dev.sq.quartet.menu.StarQuartetMenu;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the quartet menu reorder the skill rows of a set; the authored list is kept
 * when it has nothing to change.
 */
@Mixin(LockedSkill.class)
abstract class QuartetMenuListMixin {

    /**
     * listOrder gets the authored list and returns null when there is nothing to reorder.
     */
    @Inject(method = "rows", at = @At("RETURN"), cancellable = true)
    private static void starQuartet$slotQuartetRow(SkillSet set, CallbackInfoReturnable<List<Skill>> cir) {
        var moved = StarQuartetMenu.listOrder(set, cir.getReturnValue());
        if (moved != null) cir.setReturnValue(moved);
    }
}
