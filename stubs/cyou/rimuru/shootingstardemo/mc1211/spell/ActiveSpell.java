// Stand-in for the demo mod's ActiveSpell: a spell started on the server, with the effect the client
// shows for it.
package cyou.rimuru.shootingstardemo.mc1211.spell;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.SpellFx;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public abstract class ActiveSpell {
    protected final Vec3 target;
    protected final long seed;
    /** What the spell was cast with: a Tuning, or the addition's own parameters. */
    protected final Object settings;

    protected ActiveSpell(ServerPlayer caster, Vec3 target, long seed, Object settings) {
        this.target = target;
        this.seed = seed;
        this.settings = settings;
    }

    /** The client effect of this spell. */
    public abstract SpellFx effect();

    @Override
    public String toString() {
        return getClass().getSimpleName() + " at " + target + " seed " + seed + " " + settings;
    }
}
