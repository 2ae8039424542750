package dev.sq.quartet;

import cyou.rimuru.shootingstardemo.mc1211.magic.MagicItem;
import cyou.rimuru.shootingstardemo.mc1211.magic.Power;
import cyou.rimuru.shootingstardemo.mc1211.magic.Tuning;
import cyou.rimuru.shootingstardemo.mc1211.registry.ModSkills;
import cyou.rimuru.shootingstardemo.mc1211.spell.SpellEngine;
import cyou.rimuru.shootingstardemo.mc1211.star.Gungnir;
import cyou.rimuru.shootingstardemo.mc1211.star.SevenStars;
import cyou.rimuru.shootingstardemo.mc1211.star.ShootingStar;
import cyou.rimuru.shootingstardemo.mc1211.star.StarSkill;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side entry of the demo: validate the caster, place the four spells
 * and start them, with a 45s lift-exemption window.
 */
public final class QuartetCast {
    /**
     * Distance in blocks from the caster to each untargeted spell, one per compass direction.
     */
    public static final double RING = 150.0;

    private QuartetCast() {}

    /** Wall-clock end of the current lift exemption. */
    private static volatile long liftSuppressUntilMs;

    /** Start all four spells at {@code target}; null target = the four compass
     *  points at RING around the caster. */
    public static void fire(ServerPlayer sp, boolean hasTarget,
                     double tx, double ty, double tz,
                     float power, float dmg, float spd) {
        // Item check comes first, so a wrong-mode player without the remote only hears about the
        // remote.
        if (!MagicItem.holds(sp, ModSkills.STELLAR_REMOTE)) {
            Env.messages.send(sp,
                    Component.literal(
                            "Stellar Quartet needs the Stellar Remote in hand.")
                            .withStyle(ChatFormatting.RED), true);
            return;
        }

        // Only creative or spectator players may cast.
        if (!sp.isCreative() && !sp.isSpectator()) {
            Env.messages.send(sp, Component
                            .literal("Stellar Quartet needs Creative or Spectator mode - survival gets erased.")
                            .withStyle(ChatFormatting.RED), true);
            return;
        }

        ServerLevel level = sp.serverLevel();
        Vec3 cast = sp.position();
        long seed = sp.getRandom().nextLong();
        Vec3 wanted = hasTarget ? new Vec3(tx, ty, tz) : null;
        // An out-of-range or non-finite target is dropped silently and the ring layout is used
        // instead.
        if (wanted != null && !sane(cast, wanted)) wanted = null;
        final Vec3 target = wanted;

        // Without a valid target the quartet splits around the caster on the
        // RING, snapped to the ground.
        Vec3 p1 = target != null ? target : surface(level, cast, 0,    -RING);
        Vec3 p3 = target != null ? target : surface(level, cast, RING, 0);
        Vec3 p4 = target != null ? target : surface(level, cast, 0,    RING);
        Vec3 p5 = target != null ? target : surface(level, cast, -RING, 0);

        // Open the lift exemption before the spells start.
        // Must precede the starts so the spells already see the exemption on their first tick.
        suppressLift(45_000L);
        float powerScale = clampUnit(power);
        float speedScale = clampUnit(spd);
        // Each spell xors the shared seed with its own constant, so the four draw different random
        // streams from one roll.
        SpellEngine.start(new ShootingStar(sp, p1, seed ^ 0x51L,
                tuned(StarSkill.THE_SHOOTING_STAR, powerScale, dmg, speedScale)));
        SpellEngine.start(new Gungnir(sp, p3, seed ^ 0x63L,
                tuned(StarSkill.GUNGNIR, powerScale, dmg, speedScale)));
        SpellEngine.start(new SevenStars(sp, p4, seed ^ 0x75L,
                tuned(StarSkill.SEVEN_STARS, powerScale, dmg, speedScale)));
        boolean halley = HalleySupport.present();
        // Halley failure is logged and only changes the closing message; the other three spells
        // are already running.
        if (halley) try {
            HalleyBridge.cast(sp, p5, seed ^ 0x87L);
        } catch (Throwable t) {
            halley = false;
            StarQuartet.LOGGER.error("[Star Quartet] SS-05 Halley could not start", t);
        }
        Env.messages.send(sp, Component.literal(halley
                ? "SS-01 / SS-03 / SS-04 / SS-05  //  STELLAR QUARTET"
                : "SS-01 / SS-03 / SS-04  //  STELLAR QUARTET  (SS-05 HALLEY needs The Shooting Star Addition)")
                        .withStyle(ChatFormatting.AQUA), false);
    }

    /** Open (or extend) a lift-exemption window of the given length. */
    public static void suppressLift(long durationMs) {
        // Overwrites rather than extends: a shorter later call ends the window sooner.
        liftSuppressUntilMs = System.currentTimeMillis() + durationMs;
    }

    public static boolean liftSuppressed() {
        return System.currentTimeMillis() < liftSuppressUntilMs;
    }

    /** Scale the skill's initial power and clamp it to its range, sanitize the
     *  damage override, and take the speed scale. */
    private static Tuning tuned(
            StarSkill skill,
            float powerN, float dmg, float spdScale) {
        Power r = skill.power();
        // A skill without a power range gets effect 1 regardless of the power scale.
        float effect = r == null ? 1f : r.clamp(r.initial() * powerN);
        return new Tuning(effect,
                sanitizeDamage(dmg), spdScale);
    }

    private static float clampUnit(float v) {
        // Range 0.3 to 3.0; NaN or infinity become 1, e.g. 5 becomes 3.0.
        return Float.isFinite(v) ? Math.max(0.3f, Math.min(3.0f, v)) : 1f;
    }

    /**
     * Non-finite values become +INF, the "no override" sentinel. Finite values
     * are raised to at least the first damage step.
     */
    private static float sanitizeDamage(float v) {
        // Infinity is checked first because Math.max would keep it anyway and NaN would pass
        // through unchanged.
        return Float.isFinite(v) ? Math.max(v, Tuning.DAMAGE_STEPS[0])
                : Float.POSITIVE_INFINITY;
    }

    /** Finite and within a 1024-block radius of the casting player. */
    private static boolean sane(Vec3 cast, Vec3 t) {
        if (!Double.isFinite(t.x) || !Double.isFinite(t.y) || !Double.isFinite(t.z)) return false;
        // Compares squared distance to avoid a square root; 1024 squared is 1,048,576.
        return t.distanceToSqr(cast) <= 1024.0 * 1024.0;
    }

    private static Vec3 surface(ServerLevel level, Vec3 origin, double dx, double dz) {
        double x = origin.x + dx, z = origin.z + dz;
        int yi = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mth.floor(x), Mth.floor(z));
        // A column with nothing solid reports near the minimum height; fall back to the caster's
        // floored y instead of the void.
        if (yi <= level.getMinBuildHeight() + 1) yi = Mth.floor(origin.y);
        return new Vec3(x, yi, z);
    }
}
