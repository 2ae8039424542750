// Stand-in for the demo mod's SevenStars spell.
package cyou.rimuru.shootingstardemo.mc1211.star;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.SevenStarsFx;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.SpellFx;
import cyou.rimuru.shootingstardemo.mc1211.magic.Tuning;
import cyou.rimuru.shootingstardemo.mc1211.spell.ActiveSpell;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class SevenStars extends ActiveSpell {
    public SevenStars(ServerPlayer caster, Vec3 target, long seed, Tuning tuning) {
        super(caster, target, seed, tuning);
    }

    @Override
    public SpellFx effect() {
        return new SevenStarsFx(target, ((Tuning) settings).speed());
    }
}
