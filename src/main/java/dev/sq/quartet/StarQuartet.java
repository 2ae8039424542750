/*
 * Holds the mod id and the shared logger that the other classes use for messages.
 */
package dev.sq.quartet;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/** Common-side constants for the demo. */
public final class StarQuartet {
    public static final String MOD_ID = "star_quartet";
    public static final Logger LOGGER = LogUtils.getLogger();

    private StarQuartet() {}
}
