// Stand-in for the SS-05 Halley addition's HalleyConfig: the tuning its spell is cast with.
package dev.ss05.halley;

import cyou.rimuru.shootingstardemo.mc1211.magic.Tuning;

public final class HalleyConfig {
    private static final Tuning TUNING = new Tuning(1f, Float.POSITIVE_INFINITY, 1f);

    private HalleyConfig() {}

    public static Tuning tuning() {
        return TUNING;
    }
}
