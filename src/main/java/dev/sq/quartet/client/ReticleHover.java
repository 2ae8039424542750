package dev.sq.quartet.client;

import net.minecraft.Util;

/**
 * Smooths the lock-on highlight so a narrow retarget does not make the reticle flicker.
 *
 * <p>A higher target is taken at once; otherwise the value decays exponentially
 * with the time constant {@link #DECAY_MS}, measured in real milliseconds per frame.
 */
public final class ReticleHover {

	/** Decay time constant in milliseconds. */
	private static final float DECAY_MS = 100.0f;

	/** Below this the leftover value is not worth drawing; snap to rest. */
	private static final float SETTLED = 0.004f;

	private static float value;

	private static long lastMs;

	private ReticleHover() {
	}

	/** Advance the highlight towards {@code target} for this frame and return the new value. */
	public static float smooth(float target) {
		long now = Util.getMillis();
		// The first call assumes a 50 ms step. A clock that does not advance falls back to about
		// one 60 fps frame.
		float dt = lastMs == 0L ? 50f : now - lastMs;
		lastMs = now;
		if (dt <= 0f) dt = 16.7f;

		// Gaps over 250 ms skip decay. Otherwise a stale highlight would fade in one big jump.
		if (dt > 250f) {
			// After a long gap, snap straight to the target.
			value = target;
			return value;
		}

		// One 100 ms step multiplies the value by e^-1, about 0.37; a 16.7 ms frame multiplies it
		// by about 0.85.
		value *= (float) Math.exp(-dt / DECAY_MS);

		if (target > value) value = target;
		// Never linger at an invisible residual value.
		else if (value < SETTLED) value = 0.0f;
		return value;
	}
}
