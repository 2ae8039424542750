// Stand-in for Minecraft's Util: the millisecond clock, which the host moves 50 ms a tick.
package net.minecraft;

public final class Util {
    /** Host clock in milliseconds; only the host advances it, so runs never wait on real time. */
    public static long clock = 1_000L;

    private Util() {}

    public static long getMillis() {
        return clock;
    }
}
