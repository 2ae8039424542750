// Stand-in for the SS-05 Halley addition's HalleyCutscene: builds the cutscene of the comet.
package dev.ss05.halley.compat.client;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.Cutscene;

public final class HalleyCutscene {
    private HalleyCutscene() {}

    public static Cutscene of(HalleyFx fx) {
        return new Cutscene("SS-05 HALLEY", fx.subject(), 340);
    }
}
