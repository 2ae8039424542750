// Stand-in for the demo mod's GungnirCutscenes: builds the cutscene of a GungnirFx.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.GungnirFx;

public final class GungnirCutscenes {
    private GungnirCutscenes() {}

    public static Cutscene gungnir(Subject subject, GungnirFx fx) {
        return new Cutscene("GUNGNIR", subject, 280);
    }
}
