/*
 * Calls QuartetCast.fire directly on a stub ServerPlayer and reads SpellEngine.STARTED, which
 * records one entry per started strike in order. Each cast that passes starts three strikes, so
 * indices 0 to 2 belong to the first cast, 3 to 5 to the second, and so on. Every test begins with
 * the remote in the main hand and an emptied list.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.shootingstardemo.mc1211.registry.ModItems;
import cyou.rimuru.shootingstardemo.mc1211.spell.SpellEngine;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The server-side rules of a cast: who may cast, where the strikes land, and how the tuning is bounded. */
class QuartetCastTest {
    private final ServerPlayer caster = new ServerPlayer(new ServerLevel());

    @BeforeEach
    void holdTheRemote() {
        caster.mainHand = new ItemStack(ModItems.STELLAR_REMOTE);
        // STARTED is static and outlives each test, so it must be cleared before every one.
        SpellEngine.STARTED.clear();
    }

    private List<String> started() {
        return SpellEngine.STARTED.stream().map(Object::toString).toList();
    }

    @Test
    void onlyACreativeOrSpectatorHolderCasts() {
        caster.gameMode = GameType.SURVIVAL;
        QuartetCast.fire(caster, false, 0, 0, 0, 1f, 2f, 1f);
        caster.gameMode = GameType.SPECTATOR;
        caster.mainHand = ItemStack.EMPTY;
        // One cast in survival with the remote, one in spectator with an empty hand: neither may
        // start a strike.
        QuartetCast.fire(caster, false, 0, 0, 0, 1f, 2f, 1f);
        assertEquals(List.of(), started());
    }

    @Test
    void powerAndSpeedAreClampedAndDamageRaisedOrUncapped() {
        QuartetCast.fire(caster, false, 0, 0, 0, 5f, 1f, Float.NaN);
        QuartetCast.fire(caster, false, 0, 0, 0, 0.1f, Float.NaN, 0.1f);
        // Power 5 clamps to 3, which scales the star's initial 4 past its range of 10; NaN speed counts as 1.
        assertTrue(started().get(0).endsWith("Tuning[power=10.0, damage=2.0, speed=1.0]"), started().get(0));
        // Index 3 is the second cast's first strike: power 0.1 clamps up to 0.3, and times 4 that
        // gives 1.2; NaN damage turns unlimited; speed 0.1 clamps to 0.3.
        assertTrue(started().get(3).endsWith("Tuning[power=1.2, damage=Infinity, speed=0.3]"), started().get(3));
        // Seven Stars has no power range: its effect stays 1.
        assertTrue(started().get(2).endsWith("Tuning[power=1.0, damage=2.0, speed=1.0]"), started().get(2));
    }

    @Test
    void anAimedTargetIsTakenOnlyWhenFiniteAndWithin1024Blocks() {
        QuartetCast.fire(caster, true, 10, 70, 10, 1f, 2f, 1f);
        QuartetCast.fire(caster, true, 1100, 64, 0, 1f, 2f, 1f);
        QuartetCast.fire(caster, true, Double.NaN, 64, 0, 1f, 2f, 1f);
        // The finite target 10 blocks away is used by all three strikes; the 1100-block and NaN
        // targets fall back to the ring points, north then east.
        for (int i = 0; i < 3; i++) assertTrue(started().get(i).contains(" at (10.0, 70.0, 10.0) "), started().get(i));
        for (int cast = 1; cast <= 2; cast++) {
            assertTrue(started().get(3 * cast).contains(" at (0.5, 64.0, -149.5) "), started().get(3 * cast));
            assertTrue(started().get(3 * cast + 1).contains(" at (150.5, 64.0, 0.5) "), started().get(3 * cast + 1));
        }
    }
}
