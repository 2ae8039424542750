// Stand-in for the demo mod's SevenStarsCutscenes: builds the cutscene of a SevenStarsFx.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.SevenStarsFx;

public final class SevenStarsCutscenes {
    private SevenStarsCutscenes() {}

    public static Cutscene sevenStars(Subject subject, SevenStarsFx fx) {
        return new Cutscene("SEVEN_STARS", subject, 420);
    }
}
