// Stand-in for the demo mod's SpellEngine: keeps the started spells and, as the integrated server,
// hands each one's effect and cast title to the client.
package cyou.rimuru.shootingstardemo.mc1211.spell;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.CastTitles;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.SpellFx;

import java.util.ArrayList;
import java.util.List;

public final class SpellEngine {
    public static final List<ActiveSpell> STARTED = new ArrayList<>();

    private SpellEngine() {}

    public static void start(ActiveSpell spell) {
        STARTED.add(spell);
        System.out.println("[spell] " + spell);
        SpellFx fx = spell.effect();
        CastTitles.show(fx.skill());
        FxManager.add(fx);
    }
}
