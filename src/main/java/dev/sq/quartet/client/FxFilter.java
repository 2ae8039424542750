package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.SpellFx;

import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Narrows the ACTIVE effect list for one quadrant's pass, then puts it back.
 */
public final class FxFilter {

    private static Field activeField;
    private static List<SpellFx> active;
    private static List<SpellFx> snapshot;
    private static boolean ready;
    private static boolean failed;

    private FxFilter() {}

    /**
     * Resolves ACTIVE once; the list instance is kept and edited in place, so FxManager sees every
     * change without the field being reassigned.
     */
    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            activeField = FxManager.class.getDeclaredField("ACTIVE");
            activeField.setAccessible(true);
            Object value = activeField.get(null);
            if (!(value instanceof List<?>)) {
                throw new IllegalStateException("FxManager.ACTIVE is not a list");
            }
            @SuppressWarnings("unchecked")
            List<SpellFx> list = (List<SpellFx>) value;
            active = list;
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] effect filter unavailable", t);
            return false;
        }
    }

    /** Snapshots the full list. Call once before the first quadrant of a frame. */
    public static void begin() {
        if (!ensure()) return;
        // A copy, since only() and restore() clear and refill the live list itself.
        snapshot = new ArrayList<>(active);
    }

    /** Restores the full list without discarding the snapshot. */
    public static void restore() {
        // Without a snapshot there is nothing to restore, and clearing would lose effects.
        if (!ready || snapshot == null) return;
        active.clear();
        active.addAll(snapshot);
    }

    /** Leaves exactly one effect active, or none when {@code fx} is null. */
    public static void only(SpellFx fx) {
        // Empties the shared list; the full set is recoverable only through the snapshot taken in
        // begin().
        if (!ready) return;
        active.clear();
        if (fx != null) active.add(fx);
    }

    /** Restores and drops the snapshot. */
    public static void end() {
        restore();
        snapshot = null;
    }
}
