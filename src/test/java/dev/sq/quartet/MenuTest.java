/*
 * Checks the quartet row of the H menu by typing menu commands into a separate game process.
 * Element 0 of the played output is the start-up and element i follows the i-th command, so each
 * test reads replies by index. The tests cover row order, the observatory opening only after the
 * menu closes, the survival denial, tuning read from a properties file and the reticle's hover
 * easing.
 */
package dev.sq.quartet;

import static dev.sq.quartet.GameRun.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The quartet row of the demo's H menu. */
class MenuTest {
    private static final String OPENED = "STELLAR QUARTET  //  RIGHT-CLICK to fire";

    @Test
    void quartetRowStandsBeforeTheLockedRows() throws Exception {
        List<String> out = play("menu rows");
        // substring(11) drops the 11-character "[menu] row " prefix. The quartet row comes fourth,
        // ahead of the two rows still shown as ???.
        assertEquals(List.of("ss01 \"SS-01  The Shooting Star\" pitch 80 tail 46", "ss03 \"SS-03  Gungnir\" pitch 80 tail 46",
                "ss04 \"SS-04  Seven Stars\" pitch 33 tail 0", "quartet \"Stellar Quartet\" pitch 80 tail 46",
                "ss02 \"SS-02  ???\" pitch 33 tail 0", "ss05 \"SS-05  ???\" pitch 33 tail 0"),
                out.get(1).lines().filter(line -> line.startsWith("[menu] row ")).map(line -> line.substring(11)).toList());
    }

    @Test
    void clickingTheRowStartsTheObservatoryOnceTheMenuHasClosed() throws Exception {
        List<String> out = play("hold stellar_remote", "menu open", "menu info quartet", "menu info ss01",
                "menu click quartet", "tick 3", "tick 2");
        // The quartet's info request prints nothing beyond its own command text, unlike the ss01
        // request at index 4.
        assertTrue(out.get(3).trim().equals("menu info quartet"), out.get(3));
        assertTrue(out.get(4).contains("[menu] info SS-01"), out.get(4));
        assertTrue(out.get(5).contains("[menu] open true, chosen quartet"), out.get(5));
        // Three ticks after the click the observatory is still shut; two ticks later, index 7 logs
        // the menu closing before the opening line.
        assertFalse(out.get(6).contains(OPENED), out.get(6));
        assertTrue(out.get(7).indexOf("[menu] closed") < out.get(7).indexOf(OPENED), out.get(7));
    }

    @Test
    void survivalMarksTheRowDenied() throws Exception {
        List<String> out = play("hold stellar_remote", "mode survival", "menu open", "menu click quartet", "tick 10");
        // In survival the click chooses nothing and marks the row denied; ten ticks later neither
        // a close nor an opening appears.
        assertTrue(out.get(4).contains("[menu] open true, chosen null, denied quartet"), out.get(4));
        assertFalse(out.get(5).contains(OPENED) || out.get(5).contains("[menu] closed"), out.get(5));
    }

    @Test
    void savedTuningReachesTheHintAndTheCast() throws Exception {
        Path run = Files.createTempDirectory("run");
        Files.createDirectories(run.resolve("config"));
        // A damage off the step and a non-numeric speed exercise the snapping and fallback checked
        // below; the hint is asked before the remote is held.
        Files.writeString(run.resolve("config/shootingstardemo-tuning.properties"),
                "stellar_remote.quartet.power = 1.5\nstellar_remote.quartet.damage = 5\nstellar_remote.quartet.speed = fast\n");
        List<String> out = play(run, List.of(), "menu hint power:stellar_remote:quartet", "hold stellar_remote",
                "key p", "tick", "click right");
        assertTrue(out.get(1).contains("[menu] hint Stellar Quartet · Power 1.5× · scales all four strikes"), out.get(1));
        // Damage 5 snaps down to the step 4; the malformed speed keeps its neutral 1.
        assertTrue(out.get(5).contains("power=1.5, damage=4.0, speed=1.0]"), out.get(5));
        assertTrue(out.get(5).contains("ShootingStar at (0.5, 64.0, -149.5) seed"), out.get(5));
        // One cast logs two tunings: the 1.5 set in the file, and 6.0, which is 1.5 times the
        // shooting star's initial 4.
        assertTrue(out.get(5).contains("Tuning[power=6.0, damage=4.0, speed=1.0]"), out.get(5));
    }

    @Test
    void reticleHoverEasesDownAfterThePointerLeaves() throws Exception {
        List<String> out = play("menu open", "menu point ss03", "frame", "menu point none", "frame", "frame", "frame");
        List<Float> hover = out.stream().filter(section -> section.startsWith("frame")).map(frame -> {
            Matcher value = Pattern.compile("hover ([\\d.]+)").matcher(frame);
            assertTrue(value.find(), frame);
            return Float.parseFloat(value.group(1));
        }).toList();
        // Frame replies start with "frame", giving four hover values: 1 while pointing at ss03,
        // then above 0.5 and strictly falling after the pointer leaves.
        assertEquals(1f, hover.get(0));
        assertTrue(hover.get(1) > 0.5f && hover.get(1) < 1f && hover.get(2) < hover.get(1) && hover.get(3) < hover.get(2), hover.toString());
    }
}
