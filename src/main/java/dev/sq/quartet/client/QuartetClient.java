package dev.sq.quartet.client;

import com.mojang.blaze3d.platform.InputConstants;

import cyou.rimuru.shootingstardemo.mc1211.magic.MagicItem;
import cyou.rimuru.shootingstardemo.mc1211.registry.ModSkills;

import dev.sq.quartet.Env;
import dev.sq.quartet.menu.StarQuartetMenu;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/**
 * Client entry points for Stellar Quartet: the P key, the social-key steal check, and mouse
 * handling while the observatory is up.
 */
public final class QuartetClient {

    private QuartetClient() {}

    /** P: toggle the observatory. */
    public static final KeyMapping KEY_QUARTET = new KeyMapping("key.star_quartet.cast",
            InputConstants.Type.KEYSYM, InputConstants.KEY_P, "key.categories.star_quartet");

    /** Per-tick: toggle the observatory on a fresh P, then drive the menu and camera animations. */
    public static void onEndTick(Minecraft mc) {
        // Ignore P while there is no player or another screen is open.
        while (KEY_QUARTET.consumeClick()) {
            // Clicks are still drained in this case, so a P pressed over a screen does not fire
            // later.
            if (mc.player == null || Env.screenOpen.getAsBoolean()) continue;
            if (QuadState.active) {
                QuadState.hardExit(mc);
            } else if (QuadState.canStart(mc)) {
                QuadState.start(mc);
            }
        }
        // The menu and state tick every client tick, even when the mode is inactive, so cooldown
        // and fades keep moving.
        StarQuartetMenu.tick();
        QuadState.tick(mc);
    }

    /**
     * Whether to take the social keypress for the observatory: always while it is active, otherwise
     * only off cooldown with the remote in hand in Creative or Spectator, and never over another screen.
     */
    public static boolean shouldStealSocialKey(Minecraft mc) {
        if (mc.player == null || mc.level == null) return false;
        if (Env.screenOpen.getAsBoolean()) return false;
        // While active, the key is always taken; this check comes before the cooldown, remote and
        // game-mode checks so exit cannot be blocked by them.
        if (QuadState.active) return true;
        if (QuadState.cooldown > 0) return false;
        if (!MagicItem.holds(mc.player, ModSkills.STELLAR_REMOTE)) return false;
        return mc.player.isCreative() || mc.player.isSpectator();
    }

    /** LMB: toggle AUTO RING ↔ AIM MODE while the quartet observatory is up. */
    public static boolean onAttack() {
        Minecraft m = Minecraft.getInstance();
        // Returning false leaves the click to normal handling; true consumes it.
        if (!observing(m)) return false;
        QuadState.toggleAim(m);
        return true;
    }

    /** RMB: fire the remote while the quartet observatory is up. */
    public static boolean onUse() {
        Minecraft m = Minecraft.getInstance();
        if (!observing(m)) return false;
        QuadState.fire(m);
        return true;
    }

    private static boolean observing(Minecraft mc) {
        // Mouse input is taken only before firing and outside the exit, matching the guards in
        // toggleAim and fire.
        return QuadState.active && !QuadState.fired && QuadState.exitStage == 0 && mc.player != null;
    }
}
