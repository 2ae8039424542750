package dev.sq.quartet.mixin;

import dev.sq.quartet.client.QuartetClient;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drains pending presses of the vanilla "Social Interactions" binding whenever the
 * quartet client wants that key for itself.
 */
@Mixin(Minecraft.class)
public abstract class SocialKeyMixin {

    /**
     * Runs before vanilla processes keybinds, so the drained presses never open the social screen.
     */
    @Inject(method = "handleKeybinds", at = @At("HEAD"), require = 0)
    private void starQuartet$stealSocialKey(CallbackInfo ci) {
        Minecraft mc = (Minecraft) (Object) this;
        if (QuartetClient.shouldStealSocialKey(mc)) {
            // consumeClick returns true once per queued press; looping empties the whole queue,
            // not just one press.
            while (mc.options.keySocialInteractions.consumeClick()) {}
        }
    }
}
