package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.mc1211.magic.MagicItem;
import cyou.rimuru.shootingstardemo.mc1211.registry.ModSkills;

import dev.sq.quartet.Env;
import dev.sq.quartet.HalleySupport;
import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.menu.StarQuartetMenu;
import dev.sq.quartet.net.QuartetCastPayload;
import dev.sq.quartet.net.QuartetNetwork;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Client state of the Stellar Quartet observatory: four cameras orbit strike targets around the
 * player (N/E/S/W) or all around the crosshair point, firing sends the cast to the server, and a
 * staged exit blends the views back to the player's eye and fades out and in.
 */
public final class QuadState {

    private static final String[] LABELS = {
            "SS-01  THE SHOOTING STAR  -  NORTH",
            "SS-03  GUNGNIR  -  EAST",
            "SS-04  SEVEN STARS  -  SOUTH",
            "SS-05  HALLEY  -  WEST",
    };
    /**
     * Colour for each slot, indexed like LABELS; both arrays must keep four entries in N, E, S, W
     * order.
     */
    private static final int[] ACCENTS = {0xFF3348, 0xFF5A1F, 0xB8A0BF, 0x9BE8FF};

    /** Distance of each ring target from the player. */
    public static final double RING = 150.0;
    /** Slot 3 shows a preview label while Halley support is absent. */
    private static String label(int i) {
        // Only slot 3 is swapped, so the other three labels always come from LABELS.
        return i == 3 && !HalleySupport.present() ? "PREVIEW  -  WEST" : LABELS[i];
    }

    public static boolean active;
    public static boolean inQuadPass;
    public static boolean fired;
    public static boolean aimed;
    /** True once FX activity was seen after firing; the close transition requires it. */
    public static boolean sawFx;
    public static int age;
    public static int cooldown;
    public static View current;

    /** Index of the current view, -1 when none. */
    public static int currentIndex = -1;

    /** Per-frame cache of the four views, rebuilt in {@link #updateViews()}. */
    public static final View[] VIEWS = new View[4];

    /**
     * Exit state machine: {@code 0} none, {@code 1} return to the player's eye, {@code 2} fade-out,
     * {@code 3} fade-in. Advanced by {@link #tick}; {@link #hardExit} resets it.
     */
    public static int exitStage;
    /** Fade-to-black alpha (0 = scene, 1 = black) during exit stages 2 and 3. */
    public static float fadeAlpha;
    /** Ms timestamp the current exit stage started. */
    private static long stageStartMs;

    /** Return-to-eye stage duration. */
    private static final long RETURN_MS = 2200L;
    /** Fade-to-black time. */
    private static final long FADE_OUT_MS = 1000L;
    /** Fade back in time. */
    private static final long FADE_IN_MS = 800L;

    /** Per-view movie-ended flags; the show closes once every view has settled. */
    public static final boolean[] movieDone = new boolean[4];
    /** Per-slot movie-end timestamp — each view blends on its own schedule. */
    public static final long[] movieDoneMs = new long[4];

    // Per-slot orbit start angles.
    private static final double[] orbitBaseAngles = new double[4];

    /** Time for a finished view to blend from the player's eye back to its orbit camera. */
    private static final long PARK_MS = 1400L;
    /** Ticks all four views have been settled; the close starts past 100. */
    private static int movieGrace;

    private static final double AIM_RANGE = 300.0;
    private static final double ORBIT_SPEED = 0.04;

    // Time constant of the wall-clock smoothing applied to the orbit centres.
    private static final double FOLLOW_TAU_MS = 800.0;
    /**
     * Smoothed orbit centre per slot; null means no frame yet, so the first frame snaps to the
     * target instead of easing in from nowhere.
     */
    private static final Vec3[] orbitCentres = new Vec3[4];
    private static long orbitStartMs;
    private static long orbitLastMs;
    /**
     * Starts true so that a stop before any start still turns automatic cutscene mode back on.
     */
    private static boolean autoWas = true;

    /** HUD state before quartet mode hid it, so exit restores it exactly. */
    private static boolean prevHideGui;
    /** Consecutive ticks with no FX after first activity. */
    private static int grace;

    /** One camera view. */
    public record View(Vec3 pos, float yaw, float pitch, float fov, String label, int accent) {}

    /** One strike slot: target, base camera angle, label and accent. */
    private static final class Shot {
        final Vec3 target;
        final double baseAngle;
        final String label;
        final int accent;
        Shot(Vec3 target, double baseAngle, String label, int accent) {
            this.target = target; this.baseAngle = baseAngle; this.label = label; this.accent = accent;
        }
    }
    /**
     * Filled by computeShots; a null slot makes updateViews clear that view instead of drawing it.
     */
    private static final Shot[] SHOTS = new Shot[4];

    private QuadState() {}

    // ---- entry ----------------------------------------------------------------

    /** Whether the observatory may start: off cooldown, remote in hand, Creative or Spectator. */
    public static boolean canStart(Minecraft mc) {
        // A cooldown of 60 ticks is set on every teardown, so a restart right after an exit is
        // refused quietly, with no message.
        if (cooldown > 0) return false;
        if (mc == null || mc.player == null || mc.level == null) return false;
        if (!MagicItem.holds(mc.player, ModSkills.STELLAR_REMOTE)) {
            Env.messages.send(mc.player, Component.literal("Stellar Quartet needs the Stellar Remote in hand.")
                    .withStyle(ChatFormatting.RED), true);
            return false;
        }
        if (!mc.player.isCreative() && !mc.player.isSpectator()) {
            Env.messages.send(mc.player, Component.literal("Stellar Quartet needs Creative or Spectator mode.")
                    .withStyle(ChatFormatting.RED), true);
            return false;
        }
        return true;
    }

    public static void start(Minecraft mc) {
        if (mc.player == null || mc.level == null) return;
        aimed = false;
        computeShots(mc);
        active = true;
        inQuadPass = false;
        fired = false;
        sawFx = false;
        age = 0;
        grace = 0;
        current = null;
        currentIndex = -1;
        exitStage = 0;
        fadeAlpha = 0f;
        resetMovies();
        Arrays.fill(orbitCentres, null);
        // NaN marks an orbit start angle that has not been taken yet; updateViews copies it from
        // the shot on the first frame.
        Arrays.fill(orbitBaseAngles, Double.NaN);
        orbitStartMs = Util.getMillis();
        // Zero tells updateViews to use a nominal 16 ms step on its first frame rather than the
        // full time since the last run.
        orbitLastMs = 0L;
        updateViews();

        // Automatic cutscene mode is switched off for the run and restored in stopInternal.
        autoWas = CutsceneDirector.automatic();
        CutsceneDirector.setAutomatic(false);
        CutsceneDirector.clear();
        // Taken before the HUD is hidden, so the exit restores the player's own setting and not
        // the hidden state.
        prevHideGui = Env.hideGui.getAsBoolean();
        Env.setHideGui.accept(true);
        Env.closeSocialScreen.run();
        Env.messages.send(mc.player, Component.literal(
                "STELLAR QUARTET  //  RIGHT-CLICK to fire  ·  P to exit").withStyle(ChatFormatting.AQUA), true);
    }

    // ---- fire & exit ----------------------------------------------------------

    /** Fire the remote: send the cast to the server. */
    public static void fire(Minecraft mc) {
        if (!active || fired || exitStage != 0 || mc.player == null || mc.level == null) return;
        if (!MagicItem.holds(mc.player, ModSkills.STELLAR_REMOTE)) {
            Env.messages.send(mc.player, Component.literal("Stellar Quartet needs the Stellar Remote in hand.")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }
        // Recomputed at fire time so the cast goes to where the ring or crosshair is now, not
        // where it was when the mode began.
        computeShots(mc);
        updateViews();
        fired = true;
        age = 0;
        grace = 0;
        // The movie flags and counters of a previous shot would otherwise count toward closing
        // this one.
        resetMovies();
        // The server gets the first shot's target (or the player position) plus the menu tuning.
        Vec3 center = SHOTS[0] != null ? SHOTS[0].target : mc.player.position();
        float[] tune = StarQuartetMenu.quartetTuning();
        QuartetNetwork.toServer(new QuartetCastPayload(aimed, center.x, center.y, center.z, tune[0], tune[1], tune[2]));
        Env.messages.send(mc.player, Component.literal("FIRE  //  开火")
                .withStyle(ChatFormatting.AQUA), true);
    }

    /** Toggle aim mode (LMB): N/E/S/W rings ↔ all four converging on the crosshair. Re-frames live. */
    public static void toggleAim(Minecraft mc) {
        // Aim can only change before firing; after that the targets stay fixed for the server
        // cast.
        if (!active || fired || exitStage != 0) return;
        aimed = !aimed;
        if (mc != null && mc.player != null && mc.level != null) {
            computeShots(mc);
            // The orbits start again from the new mode's base angles on the next frame.
            Arrays.fill(orbitBaseAngles, Double.NaN);
            orbitStartMs = Util.getMillis();
            updateViews();
            Env.messages.send(mc.player, Component.literal(aimed
                    ? "AIM MODE  //  four strikes converge on your crosshair"
                    : "AUTO RING  //  four strikes around you").withStyle(ChatFormatting.AQUA), true);
        }
    }

    /** Tear down instantly (no transition). */
    public static void hardExit(Minecraft mc) {
        stopInternal();
        // stopInternal returns early when the mode is not active, so the exit stage and fade are
        // cleared here as well, for example when hardExit is called mid-fade.
        exitStage = 0;
        fadeAlpha = 0f;
        if (mc != null) Env.setHideGui.accept(prevHideGui);
    }

    /** Internal teardown — clears state, starts the cooldown and restores cutscene automatic mode. */
    private static void stopInternal() {
        // Guards against a second teardown: the fade stage calls this and hardExit may call it
        // again, which must not restart the cooldown.
        if (!active) return;
        active = false;
        current = null;
        currentIndex = -1;
        inQuadPass = false;
        fired = false;
        cooldown = 60;
        CinemaDirector.reset();
        CutsceneDirector.setAutomatic(autoWas);
    }

    // ---- movie-phase (post-fire) queries --------------------------------------

    private static void resetMovies() {
        movieGrace = 0;
        for (int i = 0; i < 4; i++) { movieDone[i] = false; movieDoneMs[i] = 0L; }
    }

    /** Mark one view's movie as finished. Idempotent. */
    public static void noteMovieDone(int index) {
        // Out-of-range slots are ignored, and a repeat call keeps the first timestamp so the
        // slot's blend does not start over.
        if (index < 0 || index > 3 || movieDone[index]) return;
        movieDone[index] = true;
        movieDoneMs[index] = Util.getMillis();
    }

    /** Slot fully played: its movie ended, its FX finished, or no emitter showed after a while. */
    private static boolean settled(int i) {
        if (movieDone[i] || CinemaDirector.fxDone(i)) return true;
        // About 10 seconds at 20 ticks per second with no emitter at all counts as settled, so one
        // silent slot cannot hold the close back.
        return age > 200 && CinemaDirector.liveFx(i) == null && !CinemaDirector.hasFx(i);
    }

    // ---- geometry ---------------------------------------------------------------

    private static void computeShots(Minecraft mc) {
        Vec3 player = mc.player.position();
        if (aimed) {
            // All four converge on the spot the player is aiming at, spaced a quarter turn apart.
            Vec3 hit = aimPoint(mc);
            // Angle from the hit point toward the player, so slot 0's camera sits on the player's
            // side of the target.
            double baseYaw = Math.atan2(player.z - hit.z, player.x - hit.x);
            for (int i = 0; i < 4; i++) {
                SHOTS[i] = new Shot(hit, baseYaw + i * (Math.PI / 2), label(i), ACCENTS[i]);
            }
            return;
        }
        for (int i = 0; i < 4; i++) {
            Vec3 t = ringTarget(mc, player, i);
            // Base angle points from the ring target back toward the player.
            Vec3 away = new Vec3(player.x - t.x, 0, player.z - t.z).normalize();
            SHOTS[i] = new Shot(t, Math.atan2(away.z, away.x), label(i), ACCENTS[i]);
        }
    }

    /** Where slot {@code i}'s auto-ring lands relative to the player. */
    private static Vec3 ringTarget(Minecraft mc, Vec3 player, int i) {
        double[][] dirs = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}}; // N, E, S, W
        double x = player.x + dirs[i][0] * RING;
        double z = player.z + dirs[i][1] * RING;
        // Heightmap lookup puts the ring target on the top solid, non-leaf surface of that column.
        int y = mc.level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mth.floor(x), Mth.floor(z));
        // Fall back to the player's height where the column is empty.
        if (y <= mc.level.getMinBuildHeight() + 1) y = Mth.floor(player.y);
        return new Vec3(x, y, z);
    }

    /** The block the player is looking at, or a point far along the view ray. */
    private static Vec3 aimPoint(Minecraft mc) {
        Vec3 eye = mc.player.getEyePosition(1f);
        Vec3 far = eye.add(mc.player.getViewVector(1f).scale(AIM_RANGE));
        BlockHitResult hit = mc.level.clip(new ClipContext(eye, far, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, mc.player));
        // A miss falls back to the point 300 blocks along the view ray, so aim mode always has a
        // target.
        return hit.getType() == HitResult.Type.BLOCK ? hit.getLocation() : far;
    }

    // ---- tick -----------------------------------------------------------------

    /**
     * Counts down the cooldown, advances the exit stages by wall-clock time and updates the fade.
     * While active, starts the close once FX activity was seen and every view settled, the FX stayed
     * idle, or {@code age > 1600}; bails out when nothing ever happened.
     *
     * <p>Call from the client end-tick.
     */
    public static void tick(Minecraft mc) {
        // Counts down even while inactive; this is what lets the cooldown run out after an exit.
        if (cooldown > 0) cooldown--;
        long now = Util.getMillis();
        switch (exitStage) {
            case 1 -> { // return to the eye, then show the GUI
                if (now - stageStartMs >= RETURN_MS) {
                    exitStage = 2; stageStartMs = now;
                    if (mc != null) Env.setHideGui.accept(false);
                }
            }
            case 2 -> { // fade to black over FADE_OUT_MS, then tear down
                if (now - stageStartMs >= FADE_OUT_MS) {
                    exitStage = 3; stageStartMs = now;
                    // Teardown happens at full black, so the camera switch back to the player
                    // cannot be seen.
                    stopInternal();
                }
            }
            case 3 -> { // fade back in until FADE_IN_MS elapses, then restore the HUD state
                if (now - stageStartMs >= FADE_IN_MS) {
                    exitStage = 0;
                    if (mc != null) Env.setHideGui.accept(prevHideGui);
                }
            }
            default -> {}
        }

        // Fade runs on the stage clock: up during stage 2, down during stage 3.
        // Example: 500 ms into stage 2 gives 500/1000 = 0.5; 200 ms into stage 3 gives 1 - 200/800
        // = 0.75.
        fadeAlpha = exitStage == 2 ? Mth.clamp((now - stageStartMs) / (float) FADE_OUT_MS, 0f, 1f)
                : exitStage == 3 ? 1f - Mth.clamp((now - stageStartMs) / (float) FADE_IN_MS, 0f, 1f)
                : 0f;

        if (!active) return;
        // A lost level, such as a disconnect, ends the mode with no transition.
        if (mc == null || mc.level == null) { hardExit(mc); return; }
        age++;
        // Periodic diagnostic log line.
        if (age % 20 == 0) StarQuartet.LOGGER.info("[Star Quartet] {}", diagnostics());
        if (fired) {
            if (FxManager.active()) { sawFx = true; grace = 0; }
            else if (sawFx) grace++;
            // Count views that have settled.
            int done = 0;
            for (int i = 0; i < 4; i++) if (settled(i)) done++;
            // Resets to 0 on any tick that is not all-settled, so the 100 ticks (about 5 s) must
            // run in a row.
            movieGrace = exitStage == 0 && sawFx && done == 4 ? movieGrace + 1 : 0;
            // Close once activity was seen and everything settled or FX stayed idle; age > 1600 is a hard cap.
            if (exitStage == 0 && sawFx && (movieGrace > 100 || grace > 100 || age > 1600)) {
                exitStage = 1; stageStartMs = now; // start the return
                StarQuartet.LOGGER.info("[Star Quartet] closing transition at age {} (settled {}/4, fxGrace {}, hard cap {})",
                        age, done, grace, age > 1600);
            } else if (exitStage == 0 && !sawFx && age > 2600) {
                hardExit(mc);
            }
        } else if (exitStage == 0 && age > 2400) {
            hardExit(mc); // never fired — bail
        }
    }

    /** One-line quartet lifecycle state for the log. */
    private static String diagnostics() {
        StringBuilder sb = new StringBuilder("qdiag age=").append(age)
                .append(" exit=").append(exitStage)
                .append(" fired=").append(fired ? 1 : 0)
                .append(" ret=").append(String.format(Locale.ROOT, "%.2f", returnProgress(Util.getMillis())));
        for (int i = 0; i < 4; i++) {
            sb.append(" | q").append(i)
              .append(" f=").append(CinemaDirector.liveFx(i) != null ? 1 : 0)
              .append(" m=").append(CinemaDirector.filming(i, 0f) ? 1 : 0)
              .append(" w=").append(String.format(Locale.ROOT, "%.2f", CinemaDirector.sceneWeight(i)))
              .append(" p=").append(movieDone[i] ? 1 : 0);
            View v = VIEWS[i];
            if (v != null) sb.append(" c=").append((int) v.pos().x).append('/')
                    .append((int) v.pos().y).append('/').append((int) v.pos().z);
        }
        return sb.toString();
    }

    /** 0 before the exit, rising to 1 across exit stage 1, held at 1 through stages 2–3. */
    private static float returnProgress(long now) {
        // From stage 2 on the views stay at the eye until the teardown clears them.
        if (exitStage >= 2) return 1f;          // fade(2)/fade-in(3): fully back
        if (exitStage == 1) return Mth.clamp((now - stageStartMs) / (float) RETURN_MS, 0f, 1f);
        return 0f;                              // orbit: fully forward
    }

    /** Smoothstep 3t²−2t³. */
    private static float smooth(float t) {
        t = Mth.clamp(t, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /**
     * Rebuilds the four cameras into {@link #VIEWS}: each orbits its smoothed target, a view whose
     * movie ended blends out from the player's eye, and during the exit all views blend toward the
     * eye. Call once per frame.
     */
    public static void updateViews() {
        Minecraft mc = Minecraft.getInstance();
        long now = Util.getMillis();
        float q = smooth(returnProgress(now)); // 0 = orbit, 1 = player's eye
        // Wall-clock dt drives the frame-rate-independent smoothing of the orbit centres.
        long dt = orbitLastMs == 0L ? 16L : Math.max(1L, Math.min(100L, now - orbitLastMs));
        orbitLastMs = now;
        // Exponential smoothing factor. Example: dt 16 ms gives 1 - e^(-0.02) ≈ 0.0198 of the gap
        // closed per frame.
        double ema = 1.0 - Math.exp(-dt / FOLLOW_TAU_MS);

        // Shared live target in aim mode.
        Vec3 liveTarget = aimed && mc != null && mc.player != null && mc.level != null ? aimPoint(mc) : null;
        // Keep adapting the pre-fire ring while it is only a preview.
        if (active && !fired && mc != null && mc.player != null && mc.level != null && !aimed) computeShots(mc);

        boolean movieActive = movieDone[0] || movieDone[1] || movieDone[2] || movieDone[3];
        // The player's eye frame, needed once any blend toward or from it is due.
        Entity cameraEntity = mc.getCameraEntity() != null ? mc.getCameraEntity() : mc.player;
        Vec3 eyePos = null;
        float eyeYaw = 0f;
        float eyePitch = 0f;
        float eyeFov = 92f;
        // The eye frame is read only when some blend needs it; eyePos stays null otherwise and
        // both blends are skipped.
        if (q > 0f || movieActive) {
            if (cameraEntity != null) {
                eyePos = cameraEntity.getEyePosition(1f);
                eyeYaw = cameraEntity.getViewYRot(1f);
                eyePitch = cameraEntity.getViewXRot(1f);
                eyeFov = mc.options.fov().get();
            }
        }

        for (int i = 0; i < 4; i++) {
            Shot s = SHOTS[i];
            if (s == null) { VIEWS[i] = null; continue; }
            double centerDist = 92;
            double height = 56;
            Vec3 center = s.target;
            double yaw = s.baseAngle;
            if (mc != null && mc.player != null && mc.level != null) {
                // Ease the centre toward the live target and rotate the angle at ORBIT_SPEED rad/s.
                Vec3 aimAt = liveTarget != null ? liveTarget : ringTarget(mc, mc.player.position(), i);
                Vec3 prev = orbitCentres[i];
                orbitCentres[i] = prev == null ? aimAt : prev.lerp(aimAt, ema);
                center = orbitCentres[i];
                if (Double.isNaN(orbitBaseAngles[i])) orbitBaseAngles[i] = s.baseAngle; // starts where aimed
                // Example: 10 s after start the camera has turned 0.4 rad, about 23 degrees, past
                // its base angle.
                yaw = orbitBaseAngles[i] + ORBIT_SPEED * ((now - orbitStartMs) / 1000.0);
            }
            Vec3 pos = new Vec3(
                    center.x + Math.cos(yaw) * centerDist,
                    center.y + height,
                    center.z + Math.sin(yaw) * centerDist);
            // The camera looks at a point 14 blocks above the centre, from 92 blocks out and 56
            // blocks up.
            Vec3 target = new Vec3(center.x, center.y + 14, center.z);
            double dx = target.x - pos.x;
            double dy = target.y - pos.y;
            double dz = target.z - pos.z;
            double horiz = Math.sqrt(dx * dx + dz * dz);
            // Minus 90 converts atan2's angle from +X into Minecraft yaw, where 0 faces +Z.
            float viewYaw = (float) (Mth.atan2(dz, dx) * 180 / Math.PI) - 90f;
            float pitch = (float) (-Mth.atan2(dy, horiz) * 180 / Math.PI);
            float fov = 92f;
            // A view whose movie ended blends from the eye to its orbit camera on its own clock;
            // q > 0 then blends every view toward the eye.
            if (eyePos != null && movieDone[i]) {
                float park = smooth(Mth.clamp((now - movieDoneMs[i]) / (float) PARK_MS, 0f, 1f));
                pos = eyePos.lerp(pos, park);
                // wrapDegrees picks the shorter way round, so 170 to -170 turns 20 degrees, not
                // 340.
                viewYaw = eyeYaw + Mth.wrapDegrees(viewYaw - eyeYaw) * park;
                pitch = Mth.lerp(park, eyePitch, pitch);
                fov = Mth.lerp(park, eyeFov, fov);
            }
            if (q > 0f && eyePos != null) {
                pos = pos.lerp(eyePos, q);
                viewYaw += Mth.wrapDegrees(eyeYaw - viewYaw) * q; // shortest path, no ±180 wrap
                pitch = Mth.lerp(q, pitch, eyePitch);
                fov = Mth.lerp(q, fov, eyeFov);
            }
            VIEWS[i] = new View(pos, viewYaw, pitch, fov, s.label, s.accent);
        }
    }
}
