/*
 * Resolves Halley's classes by reflection on first use and caches the skill object, the tuning
 * getter, the params factory and the spell constructor. ensure() runs that lookup, setting ready
 * on success or failed on any error. Both public methods call ensure() first and throw
 * IllegalStateException when it returns false. cast() then reads the tuning, builds params from it
 * and the target's floored height, and passes the new spell to SpellEngine.
 */
package dev.sq.quartet;

import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;
import cyou.rimuru.shootingstardemo.mc1211.spell.ActiveSpell;
import cyou.rimuru.shootingstardemo.mc1211.spell.SpellEngine;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Lazy, reflection-only handle on the SS-05 Halley spell. Halley classes are
 * never referenced statically; they are looked up the first time they are
 * needed, and a failure is logged once and Halley is left out.
 */
public final class HalleyBridge {
    private HalleyBridge() {}

    /**
     * Both flags are final states: once either is set, ensure() returns at once and never retries
     * the lookup.
     */
    private static boolean ready, failed;
    private static Object skill;
    private static Constructor<?> spellCtor;
    private static Method tuningMethod, paramsOf;

    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            var bridge = Class.forName("dev.ss05.halley.compat.StarBridge");
            var field = bridge.getDeclaredField("SKILL");
            field.setAccessible(true);
            skill = field.get(null);

            var config = Class.forName("dev.ss05.halley.HalleyConfig");
            tuningMethod = config.getMethod("tuning");
            tuningMethod.setAccessible(true);
            var params = Class.forName("dev.ss05.halley.HalleyParams");
            // The first parameter type is taken from tuning()'s return type, so tuningMethod must
            // be resolved before this lookup.
            paramsOf = params.getMethod("of", tuningMethod.getReturnType(), int.class);
            paramsOf.setAccessible(true);
            var spell = Class.forName("dev.ss05.halley.compat.HalleySpell");
            spellCtor = spell.getConstructor(ServerPlayer.class, Vec3.class, long.class, params);
            spellCtor.setAccessible(true);
            ready = true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] SS-05 Halley bridge unavailable", t);
            return false;
        }
        return true;
    }

    /** SS-05's {@link cyou.rimuru.shootingstardemo.mc1211.magic.Skill} handle. */
    public static Skill skill() throws ReflectiveOperationException {
        if (!ensure()) throw new IllegalStateException("Halley bridge unavailable");
        return (Skill) skill;
    }

    /** Start an SS-05 Halley spell at {@code target}. Must run server-side. */
    public static void cast(ServerPlayer sp, Vec3 target, long seed) throws ReflectiveOperationException {
        if (!ensure()) throw new IllegalStateException("Halley bridge unavailable");
        Object tuning = tuningMethod.invoke(null);
        // The height is floored to a block row: a y of 64.7 gives 64, and -0.5 gives -1.
        Object params = paramsOf.invoke(null, tuning, Mth.floor(target.y));
        SpellEngine.start((ActiveSpell) spellCtor.newInstance(sp, target, seed, params));
    }
}
