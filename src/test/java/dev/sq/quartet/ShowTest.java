/*
 * Fires the quartet in a separate game process, then reads replies by index to check what the show
 * draws. One test follows the show to its end frame by frame through 3 filmed quadrants, the
 * return to the eye, a fade to black and back, and a refused restart. The others check the HUD
 * captions per quadrant and after an early exit, the post passes of each view and the 2400-tick
 * limit on an unfired observatory.
 */
package dev.sq.quartet;

import static dev.sq.quartet.GameRun.count;
import static dev.sq.quartet.GameRun.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The fired show: the demo's effects, the filmed quadrants, their HUDs and the staged exit. */
class ShowTest {
    /**
     * Matches the full 320×180 GUI black fill and captures its alpha byte in hex.
     */
    private static final Pattern FADE = Pattern.compile("fill 0,0-320,180 #(..)000000");
    private static final String[] FIRE = {"hold stellar_remote", "key p", "tick", "click right"};

    private static String[] fireThen(String... commands) {
        List<String> all = new ArrayList<>(List.of(FIRE));
        all.addAll(List.of(commands));
        return all.toArray(String[]::new);
    }

    @Test
    void showFilmsEachQuadrantThenClosesByItself() throws Exception {
        List<String> commands = new ArrayList<>(List.of(fireThen("tick 520")));
        // After 520 ticks, 90 tick-and-frame pairs record the end of the show frame by frame; the
        // final P probes the cooldown.
        for (int i = 0; i < 90; i++) commands.addAll(List.of("tick", "frame"));
        commands.addAll(List.of("key p", "tick"));
        List<String> out = play(commands.toArray(String[]::new));
        String log = String.join("\n", out);
        assertEquals(3, count(log, "movie start"));
        assertEquals(3, count(log, "movie over"));
        assertEquals(1, count(log, "closing transition"));
        List<String> shown = out.stream().filter(section -> section.startsWith("frame")).toList();
        // Per frame: quadrants drawn, GUI shown, fade alpha (-1 for none).
        List<int[]> frames = new ArrayList<>();
        for (String section : shown) {
            Matcher fade = FADE.matcher(section);
            frames.add(new int[] {(int) count(section, "level from"), section.contains("hotbar") ? 1 : 0,
                    fade.find() ? Integer.parseInt(fade.group(1), 16) : -1});
        }
        int gui = 0;
        while (frames.get(gui)[1] == 0) gui++;
        // The views first return to the eye with the GUI still hidden, then the GUI comes back.
        assertTrue(gui > 40, "GUI back at frame " + gui);
        // At the first frame with the hotbar back, all four views sit at the player's eye.
        assertEquals(4, count(shown.get(gui), "level from (0.5, 65.6, 0.5)"), shown.get(gui));
        int peak = gui;
        while (frames.get(peak + 1)[2] > frames.get(peak)[2]) peak++;
        assertEquals(0xFF, frames.get(peak)[2]);
        // Teardown at full black: one view again, and the black falls off.
        assertEquals(1, frames.get(peak)[0]);
        int end = peak;
        while (frames.get(end + 1)[2] >= 0 && frames.get(end + 1)[2] < frames.get(end)[2]) end++;
        assertEquals(-1, frames.get(end + 1)[2]);
        // The last reply answers the tick after the final P, which must not reopen the
        // observatory.
        assertFalse(out.get(out.size() - 1).contains("STELLAR QUARTET"), "cooldown refuses a restart");
    }

    @Test
    void demoHudStaysOffWhileEachQuadrantDrawsItsOwn() throws Exception {
        // Index 6 is the frame five ticks into the show; no caption uses 76,20, the stacked place
        // used after an early exit.
        String frame = play(fireThen("tick 5", "frame")).get(6);
        assertFalse(frame.contains("at 76,20"), frame);
        assertTrue(frame.contains("\"[ SS-01  THE SHOOTING STAR ]\" at 38,10"), frame);
        assertTrue(frame.contains("\"[ SPEAR DEPLOYED ]\" at 213,10"), frame);
        assertTrue(frame.contains("\"[ INBOUND  7 ]\" at 59,100"), frame);
        assertTrue(frame.contains("\"« SS-03  Gungnir »\" at 170,70"), frame);
        // Each title, the spear caption and both REC captions appear exactly once, so nothing
        // draws a quadrant's HUD twice.
        for (String title : List.of("« SS-01", "« SS-03", "« SS-04", "[ SPEAR DEPLOYED ]", "REC  GUNGNIR", "REC  THE_SHOOTING_STAR")) {
            assertEquals(1, count(frame, title), title);
        }
    }

    @Test
    void earlyExitStacksLiveStrikeHudLines30Apart() throws Exception {
        // Closing 20 ticks in, the live strikes' captions stack at x 76, 106, 118 with y 20, 50,
        // 80.
        String frame = play(fireThen("tick 20", "key p", "tick", "frame")).get(8);
        assertTrue(frame.contains("\"[ SS-01  THE SHOOTING STAR ]\" at 76,20"), frame);
        assertTrue(frame.contains("\"[ SPEAR DEPLOYED ]\" at 106,50"), frame);
        assertTrue(frame.contains("\"[ INBOUND  7 ]\" at 118,80"), frame);
    }

    @Test
    void westPreviewRendersWithoutTheSpacePasses() throws Exception {
        // Splitting on "level from" leaves views[1] to views[4] for north, east, south and west.
        String[] views = play(fireThen("tick 5", "frame")).get(6).split("level from");
        for (int i = 1; i <= 3; i++) assertEquals(3, count(views[i], "post "), views[i]);
        assertTrue(views[1].contains("post star_space") && views[2].contains("post gungnir_space"));
        assertTrue(views[4].contains("post star_trail") && views[4].contains("post stars_world"), views[4]);
        for (String space : List.of("star_space", "star_gun", "gungnir_space", "gungnir_mech", "stars_space")) {
            // The newline keeps a longer pass name beginning with the same text from matching.
            assertFalse(views[4].contains("post " + space + "\n"), space);
        }
    }

    @Test
    void unfiredObservatoryEndsAfter2400Ticks() throws Exception {
        // Index 4 is the frame after 2400 ticks, still four views; one tick later the single view
        // and hotbar return.
        List<String> out = play("hold stellar_remote", "key p", "tick 2400", "frame", "tick", "frame");
        assertEquals(4, count(out.get(4), "level from"));
        assertEquals(1, count(out.get(6), "level from"));
        assertTrue(out.get(6).contains("hotbar"), out.get(6));
    }
}
