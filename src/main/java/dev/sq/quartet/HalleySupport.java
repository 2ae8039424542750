package dev.sq.quartet;

/**
 * Presence check for SS-05 Halley. Talking to it is done reflectively in
 * {@link HalleyBridge}.
 */
public final class HalleySupport {
    public static final String MOD_ID = "shooting_star_addition";

    private HalleySupport() {}

    /** Whether the Halley mod is loaded; false if the check fails. */
    public static boolean present() {
        try {
            // Any exception from the installed predicate counts as absent.
            return Env.modLoaded.test(MOD_ID);
        } catch (Throwable t) {
            return false;
        }
    }
}
