// Stand-in for the demo mod's StarCutscenes: builds the cutscene of a StarFx.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.StarFx;

public final class StarCutscenes {
    private StarCutscenes() {}

    public static Cutscene theShootingStar(Subject subject, StarFx fx) {
        return new Cutscene("THE_SHOOTING_STAR", subject, 300);
    }
}
