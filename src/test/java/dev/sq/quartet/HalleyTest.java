/*
 * Runs the fire sequence in a separate game process twice, once with the --with-halley argument
 * and once without. It checks the west view's label, how many strikes start, the chat line and
 * whether the west quadrant is filmed.
 */
package dev.sq.quartet;

import static dev.sq.quartet.GameRun.count;
import static dev.sq.quartet.GameRun.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The fourth strike, with and without the SS-05 Halley addition. */
class HalleyTest {
    /**
     * Six commands, so out.get(i) answers the i-th: hold the remote, P, a tick, a frame (4), the
     * right click that fires (5), then five ticks (6).
     */
    private static final String[] FIRE = {"hold stellar_remote", "key p", "tick", "frame", "click right", "tick 5"};

    @Test
    void withTheAdditionHalleyStrikesWestAndIsFilmed() throws Exception {
        // The argument goes on the game's command line after its start class, not to the JVM.
        List<String> out = play(Files.createTempDirectory("run"), List.of("--with-halley"), FIRE);
        assertTrue(out.get(4).contains("text \"SS-05  HALLEY  -  WEST\""), out.get(4));
        String fired = out.get(5);
        assertEquals(4, count(fired, "[spell] "));
        assertTrue(fired.contains("[spell] HalleySpell at (-149.5, 64.0, 0.5) seed "), fired);
        assertTrue(fired.contains("HalleyParams[tuning=Tuning[power=1.0, damage=Infinity, speed=1.0], groundY=64]"), fired);
        assertTrue(fired.contains("[chat] SS-01 / SS-03 / SS-04 / SS-05  //  STELLAR QUARTET (aqua)"), fired);
        assertTrue(out.get(6).contains("quadrant 3 movie start"), out.get(6));
    }

    @Test
    void withoutItThreeStrikesAndAPreview() throws Exception {
        List<String> out = play(FIRE);
        assertTrue(out.get(4).contains("text \"PREVIEW  -  WEST\""), out.get(4));
        assertEquals(3, count(out.get(5), "[spell] "));
        assertTrue(out.get(5).contains("(SS-05 HALLEY needs The Shooting Star Addition)"), out.get(5));
        assertEquals(0, count(out.get(6), "quadrant 3 movie start"));
    }
}
