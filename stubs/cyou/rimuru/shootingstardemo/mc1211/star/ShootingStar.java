// Stand-in for the demo mod's ShootingStar spell.
package cyou.rimuru.shootingstardemo.mc1211.star;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.StarFx;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.SpellFx;
import cyou.rimuru.shootingstardemo.mc1211.magic.Tuning;
import cyou.rimuru.shootingstardemo.mc1211.spell.ActiveSpell;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class ShootingStar extends ActiveSpell {
    public ShootingStar(ServerPlayer caster, Vec3 target, long seed, Tuning tuning) {
        super(caster, target, seed, tuning);
    }

    @Override
    public SpellFx effect() {
        return new StarFx(target, ((Tuning) settings).speed());
    }
}
