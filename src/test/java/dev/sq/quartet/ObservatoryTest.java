/*
 * Plays the observatory through typed commands in a separate game process and reads each command's
 * reply by index, with element 0 as the start-up. The tests cover the refusals without the remote
 * or in survival, the four ring views and their labels, the left-click switch between aim and
 * ring, firing through the server, closing and the cooldown, the social key, the tooltip and the
 * lift refusal.
 */
package dev.sq.quartet;

import static dev.sq.quartet.GameRun.count;
import static dev.sq.quartet.GameRun.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The observatory's jobs, played through the start with typed commands. */
class ObservatoryTest {
    /**
     * The colour the game logs for an action-bar message follows it in brackets.
     */
    private static final String RED_REMOTE = "[action bar] Stellar Quartet needs the Stellar Remote in hand. (red)";
    private static final String OPENED = "[action bar] STELLAR QUARTET  //  RIGHT-CLICK to fire  ·  P to exit (aqua)";

    @Test
    void loadsTheModAndAppliesEveryMixin() throws Exception {
        // Element 0 is the output before any command is answered, and no line of it may mention
        // mixin in any letter case.
        String start = play("tick").get(0);
        assertTrue(start.contains("[Star Quartet] Four strikes, one button."), start);
        assertTrue(start.contains("[key] Star Quartet / Toggle the Stellar Quartet observatory = p"), start);
        assertFalse(start.toLowerCase().contains("mixin"), start);
    }

    @Test
    void refusesWithoutTheRemoteAndInSurvival() throws Exception {
        // Index 2 answers the tick after P without the remote; index 6 answers the tick after P in
        // survival.
        List<String> out = play("key p", "tick", "hold stellar_remote", "mode survival", "key p", "tick");
        assertTrue(out.get(2).contains(RED_REMOTE), out.get(2));
        assertTrue(out.get(6).contains("[action bar] Stellar Quartet needs Creative or Spectator mode. (red)"), out.get(6));
        assertFalse(String.join("", out).contains(OPENED));
    }

    @Test
    void opensFourViewsAroundTheRing() throws Exception {
        List<String> out = play("hold stellar_remote", "frame", "key p", "tick", "frame");
        assertTrue(out.get(2).contains("hotbar") && out.get(2).contains("held item stellar_remote"), out.get(2));
        assertTrue(out.get(4).contains(OPENED), out.get(4));
        String frame = out.get(5);
        // Each camera orbits its ring point 92 blocks out toward the player, 56 above the ground.
        for (String from : List.of("(0.3, 120.0, -57.5)", "(58.5, 120.0, 0.3)", "(0.7, 120.0, 58.5)", "(-57.5, 120.0, 0.7)")) {
            assertTrue(frame.contains("level from " + from), frame);
        }
        // Exactly four level passes, one per view, while the hotbar and held item stay hidden.
        assertEquals(4, count(frame, "level from"));
        for (String label : List.of("SS-01  THE SHOOTING STAR  -  NORTH", "SS-03  GUNGNIR  -  EAST",
                "SS-04  SEVEN STARS  -  SOUTH", "PREVIEW  -  WEST", "AUTO RING   ·   LEFT-CLICK = switch")) {
            assertTrue(frame.contains(label), label);
        }
        assertFalse(frame.contains("hotbar") || frame.contains("held item"), frame);
    }

    @Test
    void leftClickSwitchesToAimAndBackWithoutReachingTheGame() throws Exception {
        List<String> out = play("click left", "hold stellar_remote", "look 0 60", "key p", "tick",
                "click left", "tick 100", "frame", "click left", "click right");
        // Before the remote is held, a left click still reaches the game as an attack; from index
        // 2 on, no reply may show a vanilla action.
        assertTrue(out.get(1).contains("[vanilla] attack"), out.get(1));
        assertTrue(out.get(6).contains("[action bar] AIM MODE  //  four strikes converge on your crosshair"), out.get(6));
        // Looking 60 degrees down from the eye at y 65.62 meets the ground 0.93 blocks ahead: every
        // camera has eased onto its orbit 92 blocks around that point.
        Matcher from = Pattern.compile("level from \\(([-\\d.]+), ([-\\d.]+), ([-\\d.]+)\\)").matcher(out.get(8));
        // The four cameras are read from the frame after 100 ticks; 1.43 is the player's z of 0.5
        // plus the 0.93 blocks ahead, and each orbit radius may miss 92 by one block.
        for (int i = 0; i < 4; i++) {
            assertTrue(from.find(), out.get(8));
            double x = Double.parseDouble(from.group(1)), z = Double.parseDouble(from.group(3));
            assertEquals(92, Math.hypot(x - 0.5, z - 1.43), 1, from.group());
            // The first camera frames that point from the player's side, to the north of it.
            if (i == 0) assertTrue(z < -80, from.group());
        }
        // The second left click returns to the ring, and the right click after it is kept from the
        // game too.
        assertTrue(out.get(9).contains("AUTO RING  //  four strikes around you"), out.get(9));
        assertFalse(String.join("", out.subList(2, out.size())).contains("[vanilla]"));
    }

    @Test
    void rightClickFiresThroughTheServer() throws Exception {
        List<String> out = play("hold stellar_remote", "key p", "tick", "click right");
        String fired = out.get(4);
        // Without aim the target is the north ring point (0.5, 64, -149.5), and untouched tuning
        // sends power 1, unlimited damage and speed 1.
        assertTrue(fired.contains("[server] received QuartetCastPayload[aimed=false, tx=0.5, ty=64.0, tz=-149.5, power=1.0, damage=Infinity, speed=1.0]"), fired);
        // Three spell lines, because without --with-halley the fourth strike is left out, as the
        // chat line says.
        assertEquals(3, count(fired, "[spell] "));
        assertTrue(fired.contains("[chat] SS-01 / SS-03 / SS-04  //  STELLAR QUARTET  (SS-05 HALLEY needs The Shooting Star Addition)"), fired);
        assertTrue(fired.contains("[action bar] FIRE"), fired);
    }

    @Test
    void pAndEscapeCloseAtOnceAndACooldownFollows() throws Exception {
        // Index 7 is the frame after P closes right after firing; index 9 is the 59 ticks after a
        // too-early reopen; index 12 is the tick after P once the cooldown is over; index 14 is
        // the frame after Escape.
        List<String> out = play("hold stellar_remote", "key p", "tick", "click right", "key p", "tick", "frame",
                "key p", "tick 59", "frame", "key p", "tick", "key esc", "frame");
        assertTrue(out.get(7).contains("hotbar") && out.get(7).contains("held item stellar_remote"), out.get(7));
        assertEquals(1, count(out.get(7), "level from"));
        assertEquals(1, count(out.get(10), "level from"));
        assertFalse(out.get(9).contains(OPENED), out.get(9));
        assertTrue(out.get(12).contains(OPENED), out.get(12));
        // Escape closes the observatory without opening any screen, and the next frame is the
        // single normal view with the hotbar.
        assertFalse(out.get(13).contains("[screen]"), out.get(13));
        assertTrue(out.get(14).contains("hotbar") && count(out.get(14), "level from") == 1, out.get(14));
    }

    @Test
    void socialKeyIsTakenOnlyWhileTheObservatoryIsUpOrCouldStart() throws Exception {
        List<String> out = play("hold stellar_remote", "key social", "tick", "key p", "tick", "key social", "tick",
                "mode survival", "key esc", "key esc", "key social", "tick");
        // The key is taken while holding the remote (index 3) and while open (index 7); after
        // survival mode and two Escapes it reaches the game and opens the social screen.
        assertFalse(out.get(3).contains("[screen]") || out.get(7).contains("[screen]"));
        assertTrue(out.get(12).contains("[screen] SocialInteractionsScreen"), out.get(12));
    }

    @Test
    void tooltipLineOnlyForTheRemote() throws Exception {
        List<String> out = play("tooltip", "hold stellar_remote", "tooltip");
        // Without the remote the reply has exactly one tooltip line; holding it adds the P hint.
        assertEquals(1, count(out.get(1), "[tooltip]"));
        assertTrue(out.get(3).contains("[tooltip] P: open the Stellar Quartet observatory (aqua)"), out.get(3));
    }

    @Test
    void liftIsRefusedRightAfterACast() throws Exception {
        // A lift before any cast finds a target; right after a cast it reports none.
        List<String> out = play("lift", "hold stellar_remote", "key p", "tick", "click right", "lift");
        assertTrue(out.get(1).contains("[lift] to "), out.get(1));
        assertTrue(out.get(6).contains("[lift] none"), out.get(6));
    }
}
