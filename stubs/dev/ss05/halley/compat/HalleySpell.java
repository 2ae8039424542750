// Stand-in for the SS-05 Halley addition's HalleySpell: the comet strike, a spell of the demo's engine.
package dev.ss05.halley.compat;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.SpellFx;
import cyou.rimuru.shootingstardemo.mc1211.spell.ActiveSpell;

import dev.ss05.halley.HalleyParams;
import dev.ss05.halley.compat.client.HalleyFx;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class HalleySpell extends ActiveSpell {
    public HalleySpell(ServerPlayer caster, Vec3 target, long seed, HalleyParams params) {
        super(caster, target, seed, params);
    }

    @Override
    public SpellFx effect() {
        return new HalleyFx(target, ((HalleyParams) settings).tuning().speed());
    }
}
