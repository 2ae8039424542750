/*
 * Intercepts the white space's static left and right click handlers by row key. A left click is
 * cancelled only when StarQuartetMenu.onRowClicked reports that it handled the key. A right click
 * is cancelled for any key isOurs recognises, so quartet rows never reach the original right-click
 * behaviour.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.WhiteSpace;

import dev.sq.quartet.menu.StarQuartetMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Routes left clicks on quartet rows to the quartet menu and blocks right clicks on them.
 */
@Mixin(WhiteSpace.class)
abstract class QuartetMenuClickMixin {

    @Inject(method = "leftClick", at = @At("HEAD"), cancellable = true)
    private static void starQuartet$pickQuartet(String key, CallbackInfo ci) {
        // onRowClicked both acts on the click and reports whether it did; false lets the original
        // leftClick run.
        if (StarQuartetMenu.onRowClicked(key)) ci.cancel();
    }

    @Inject(method = "rightClick", at = @At("HEAD"), cancellable = true)
    private static void starQuartet$blockQuartetInfo(String key, CallbackInfo ci) {
        if (StarQuartetMenu.isOurs(key)) ci.cancel();
    }
}
