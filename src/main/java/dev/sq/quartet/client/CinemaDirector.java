package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.GungnirCutscenes;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.SevenStarsCutscenes;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.StarCutscenes;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.Subject;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.GungnirFx;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.SevenStarsFx;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.SpellFx;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.StarFx;
import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;
import cyou.rimuru.shootingstardemo.mc1211.star.StarSkill;

import dev.sq.quartet.HalleyBridge;
import dev.sq.quartet.HalleySupport;
import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Drives the CutsceneDirector for the quartet's four spells through
 * reflection: one cutscene per quadrant, built from that quadrant's latest fx
 * and kept in step with its age.
 */
public final class CinemaDirector {
    private CinemaDirector() {}

    /** The four spells in quadrant order; the last is null without SS-05. */
    public static final Skill[] SKILLS = {
            StarSkill.THE_SHOOTING_STAR, StarSkill.GUNGNIR, StarSkill.SEVEN_STARS,
            halleySkill(),
    };

    private static Skill halleySkill() {
        if (!HalleySupport.present()) return null;
        try {
            return HalleyBridge.skill();
        } catch (Throwable t) {
            StarQuartet.LOGGER.error("[Star Quartet] SS-05 Halley skill unavailable", t);
            return null;
        }
    }

    /** Per quadrant: the fx being filmed, the cutscene built from it, and
     *  whether it was filming last frame. */
    private static final SpellFx[] FX = new SpellFx[4];
    /**
     * Index by quadrant 0 to 3; FX, SCENES and WAS_FILMING must stay aligned.
     */
    private static final Cutscene[] SCENES = new Cutscene[4];
    private static final boolean[] WAS_FILMING = new boolean[4];

    /** Private cutscene and director state, reached by reflection. */
    private static Field currentField, ageField, endField, clockField, speedField, lastWeightField;
    private static Method weightMethod, timeMethod, halleyOf;
    /**
     * logged limits prepare failures to one log entry per session.
     */
    private static boolean ready, failed, logged;

    /**
     * Required members all resolve or the hooks are disabled permanently after one log.
     */
    private static boolean ensureReady() {
        if (failed) return false;
        if (ready) return true;
        try {
            currentField = CutsceneDirector.class.getDeclaredField("current");
            currentField.setAccessible(true);
            ageField = Cutscene.class.getDeclaredField("age");
            ageField.setAccessible(true);
            endField = Cutscene.class.getDeclaredField("end");
            endField.setAccessible(true);
            lastWeightField = CutsceneDirector.class.getDeclaredField("lastWeight");
            lastWeightField.setAccessible(true);
            weightMethod = Cutscene.class.getDeclaredMethod("weight", float.class);
            weightMethod.setAccessible(true);
            timeMethod = Cutscene.class.getDeclaredMethod("time", float.class);
            timeMethod.setAccessible(true);
            // Optional fields; left null when missing.
            clockField = optionalField(Cutscene.class, "clock");
            speedField = optionalField(Cutscene.class, "speed");
            ready = true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] cutscene hooks unavailable", t);
            return false;
        }
        return true;
    }

    private static Field optionalField(Class<?> type, String name) {
        try {
            var f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Resolves Halley's one-argument cutscene factory lazily by reflection. */
    private static void ensureHalley() throws Exception {
        // Cached once found; a failed lookup is retried on every build.
        if (halleyOf != null) return;
        var cls = Class.forName("dev.ss05.halley.compat.client.HalleyCutscene");
        for (var m : cls.getDeclaredMethods()) {
            // Matched by name and arity because the parameter type is not known statically.
            if (m.getName().equals("of") && m.getParameterCount() == 1) {
                m.setAccessible(true);
                halleyOf = m;
                return;
            }
        }
        throw new NoSuchMethodException("HalleyCutscene.of");
    }

    /** Latest fx for the quadrant's spell, or null when its skill is unavailable. */
    public static SpellFx liveFx(int q) {
        Skill sk = SKILLS[q];
        return sk == null ? null : FxManager.latest(sk);
    }

    /** Slot 3 without a Halley skill has no live fx of its own. */
    public static boolean livePreview(int q) {
        // Only true for slot 3 when SS-05 is absent.
        return q == 3 && SKILLS[q] == null;
    }

    public static void prepare(int q, SpellFx fx) {
        if (!ensureReady()) return;
        try {
            // A null fx clears the director but keeps the stored quadrant state.
            if (fx == null) { setCurrent(null); return; }
            // Compared by identity: only a different fx instance triggers a rebuild.
            if (FX[q] != fx) {
                FX[q] = fx;
                SCENES[q] = build(q, fx);
                // A new fx starts with the filming gate low.
                WAS_FILMING[q] = false;
                StarQuartet.LOGGER.info(
                        "[Star Quartet] quadrant {} movie start (fx age {}, scene ends at {}t)",
                        q, fx.age(), sceneEnd(q));
            }
            Cutscene s = SCENES[q];
            if (s == null) { setCurrent(null); return; }

            // Keep the cutscene in step with the fx.
            ageField.setInt(s, fx.age());
            // clock and speed are optional; cutscenes lacking them are driven by age alone.
            if (clockField != null) clockField.setFloat(s, fx.age());
            if (speedField != null) speedField.setFloat(s, fx.speed());
            setCurrent(s);
        } catch (Throwable t) {
            if (!logged) { logged = true; StarQuartet.LOGGER.error("[Star Quartet] cutscene prepare failed", t); }
            setCurrent(null);
        }
    }

    /** Builds the quadrant's cutscene; slot 3 goes through Halley's factory. */
    private static Cutscene build(int q, SpellFx fx) throws Exception {
        Subject s = fx.subject();
        return switch (q) {
            case 0 -> StarCutscenes.theShootingStar(s, (StarFx) fx);
            case 1 -> GungnirCutscenes.gungnir(s, (GungnirFx) fx);
            case 2 -> SevenStarsCutscenes.sevenStars(s, (SevenStarsFx) fx);
            // Any quadrant index past 2 goes to the Halley factory.
            default -> { ensureHalley(); yield (Cutscene) halleyOf.invoke(null, fx); }
        };
    }

    /**
     * Whether the quadrant's cutscene currently has weight above 0.001. On the
     * falling edge the end of the movie is reported to {@link QuadState}.
     */
    public static boolean filming(int q, float pt) {
        boolean f = computeFilming(q, pt);
        // Out-of-range quadrants report false and leave the edge state untouched.
        if (q >= 0 && q <= 3) {
            // Falling edge only: the done notice fires once per filming run.
            if (WAS_FILMING[q] && !f) {
                var fx = FX[q];
                StarQuartet.LOGGER.info("[Star Quartet] quadrant {} movie over at fx age {} - parking on the drifting preview",
                        q, fx == null ? -1 : fx.age());
                QuadState.noteMovieDone(q);
            }
            WAS_FILMING[q] = f;
        }
        return f;
    }

    private static boolean computeFilming(int q, float pt) {
        if (!ready || q < 0 || q > 3) return false;
        var fx = FX[q];
        if (fx == null || fx.finished()) return false;
        Cutscene s = SCENES[q];
        if (s == null) return false;
        try {
            // Weights at or below 0.001 count as not filming, treating a faded tail as off.
            return (float) weightMethod.invoke(s, pt) > 0.001F;
        } catch (Throwable t) { return false; }
    }

    /** The quadrant cutscene's end tick, or -1 when unavailable. */
    private static int sceneEnd(int q) {
        Cutscene s = SCENES[q];
        if (s == null) return -1;
        try {
            return endField == null ? -1 : endField.getInt(s);
        } catch (Throwable t) { return -1; }
    }

    /** Cutscene weight at partial tick 0 for a quadrant; 0 when unavailable. */
    public static float sceneWeight(int q) {
        Cutscene s = q >= 0 && q <= 3 ? SCENES[q] : null;
        if (!ready || s == null) return 0F;
        try { return (float) weightMethod.invoke(s, 0F); } catch (Throwable t) { return 0F; }
    }

    /** Cutscene time for a quadrant; NaN when unavailable. */
    public static float movieTime(int q, float pt) {
        Cutscene s = q >= 0 && q <= 3 ? SCENES[q] : null;
        if (!ready || s == null) return Float.NaN;
        try { return (float) timeMethod.invoke(s, pt); } catch (Throwable t) { return Float.NaN; }
    }

    /** Makes the quadrant's cutscene current and seeds the director's
     *  lastWeight with its weight. */
    public static void enterHudMode(int q) {
        if (!ensureReady() || q < 0 || q > 3) return;
        try {
            setCurrent(SCENES[q]);
            // lastWeight is static, hence the null receiver.
            lastWeightField.setFloat(null, sceneWeight(q));
        } catch (Throwable t) { /* best effort */ }
    }

    /** Falls back to the first still-running cutscene. */
    public static void exitHudMode() {
        settle();
    }

    /** The quadrant whose fx owns the subject, by identity; -1 otherwise. */
    public static int subjectIndex(Subject s) {
        if (!ready || s == null) return -1;
        for (int i = 0; i < 4; i++)
            if (FX[i] != null && FX[i].subject() == s) return i;
        return -1;
    }

    /** Weight of the subject's quadrant cutscene while the quartet is active;
     *  null when not answered. */
    public static Float quartetWeight(Subject s) {
        if (!QuadState.active) return null;
        int i = subjectIndex(s);
        return i < 0 ? null : sceneWeight(i);
    }

    /** Time of the subject's quadrant cutscene while the quartet is active;
     *  NaN past the scene end, null when not answered. */
    public static Float quartetTime(Subject s, float pt) {
        if (!QuadState.active) return null;
        int i = subjectIndex(s);
        if (i < 0) return null;
        float t = movieTime(i, pt);
        if (Float.isNaN(t)) return null;
        int end = sceneEnd(i);
        // A negative end means unknown, so the time is returned unclamped.
        return end >= 0 && t > end ? Float.NaN : t;
    }

    /** Whether the quadrant has an fx and it has finished. */
    public static boolean fxDone(int q) {
        var fx = q >= 0 && q <= 3 ? FX[q] : null;
        return fx != null && fx.finished();
    }

    /** Whether the quadrant has an fx. */
    public static boolean hasFx(int q) {
        return q >= 0 && q <= 3 && FX[q] != null;
    }

    /** Makes the first unfinished quadrant's cutscene current, or clears it. */
    public static void settle() {
        if (!ensureReady()) return;
        Cutscene best = null;
        // Quadrant order decides priority; the lowest running quadrant wins.
        for (int q = 0; q < 4; q++) {
            var fx = FX[q];
            var s = SCENES[q];
            if (fx == null || s == null || fx.finished()) continue;
            best = s;
            break;
        }
        setCurrent(best);
    }

    /** Clears the director and all per-quadrant state. */
    public static void reset() {
        setCurrent(null);
        // Clears the director before the arrays so no dangling cutscene stays current.
        for (int q = 0; q < 4; q++) { FX[q] = null; SCENES[q] = null; WAS_FILMING[q] = false; }
    }

    private static void setCurrent(Cutscene s) {
        // Does nothing until ensureReady has succeeded.
        if (!ready) return;
        try {
            // Clear runs even for null, which is how callers drop the current cutscene.
            CutsceneDirector.clear(); // drop any auto-selected cutscene first
            if (s != null) currentField.set(null, s); // then hand over ours
        } catch (Throwable t) { /* best effort */ }
    }
}
