/*
 * Gives each strike effect a vertical HUD offset so live effects stack in rows instead of
 * overlapping. It reads FxManager's private ACTIVE list by reflection on first use. It then counts
 * the live effects that come before the given one, where an effect is live when time(0) falls in
 * [9, per-type limit). If that lookup fails once, the failure latches and every later offset is 0.
 */
package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.GungnirFx;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.SevenStarsFx;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.StarFx;

import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Keeps live strike HUD effects from drawing on top of each other. */
public final class StrikeHudStack {
	/**
	 * Row spacing; an effect preceded by two live effects gets an offset of 60.
	 */
	private static final int LINE = 30;
	/**
	 * End times per effect type; past these, an effect no longer takes up a row.
	 */
	private static final float STAR_LIMIT = 352.0F;
	private static final float GUNGNIR_LIMIT = 322.0F;
	private static final float SEVEN_STARS_LIMIT = 480.0F;
	private static Field activeField;
	private static List<?> active;
	private static Method timeMethod;
	private static Class<?> timeOwner;
	private static boolean failed;

	private StrikeHudStack() {
	}

	public static int offset(Object fx) {
		if (!ensure()) return 0;
		try {
			int rows = 0;
			for (Object value : active) {
				// Only live effects earlier in the list count; an effect that is absent from the
				// list falls through to 0.
				if (value == fx) return rows * LINE;
				if (live(value)) rows++;
			}
		} catch (Throwable ignored) { /* animation only */ }
		return 0;
	}

	private static boolean live(Object fx) {
		float end;
		if (fx instanceof StarFx) end = STAR_LIMIT;
		else if (fx instanceof GungnirFx) end = GUNGNIR_LIMIT;
		else if (fx instanceof SevenStarsFx) end = SEVEN_STARS_LIMIT;
		else return false;
		try {
			Class<?> type = fx.getClass();
			// The time method is cached per class and looked up again when a different effect type
			// is checked.
			if (timeOwner != type) {
				timeOwner = type;
				timeMethod = type.getMethod("time", Float.TYPE);
			}
			float time = (Float) timeMethod.invoke(fx, 0.0f);
			// A StarFx at time 100 counts; at 352 or at 8 it does not.
			return time >= 9.0f && time < end;
		} catch (Throwable ignored) {
			return false;
		}
	}

	private static boolean ensure() {
		if (failed) return false;
		// After the first lookup succeeds, each call iterates the referenced list's current
		// contents.
		if (active != null) return true;
		try {
			activeField = FxManager.class.getDeclaredField("ACTIVE");
			activeField.setAccessible(true);
			Object value = activeField.get(null);
			if (!(value instanceof List)) throw new IllegalStateException("FxManager.ACTIVE is not a list");
			active = (List<?>) value;
			return true;
		} catch (Throwable problem) {
			// A single failure disables stacking for good and is logged only once.
			failed = true;
			StarQuartet.LOGGER.error("[Star Quartet] strike HUD stack unavailable", problem);
			return false;
		}
	}
}
