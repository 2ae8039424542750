package dev.sq.quartet.client;

/** Decides whether the HUD is blocked while the quartet is active or fading. */
public final class DemoHudGate {
    private DemoHudGate() {}

    /** Number of open permits; any permit lets the HUD through. */
    private static int allow;

    public static void enter() { allow++; }

    public static void exit() {
        // Never goes below zero, so a surplus exit cannot leave a debt.
        if (allow > 0) allow--;
    }

    public static boolean block() {
        // While active or still fading above 0.001, the HUD is blocked unless a permit is open.
        return allow == 0 && (QuadState.active || QuadState.fadeAlpha > 0.001F);
    }
}
