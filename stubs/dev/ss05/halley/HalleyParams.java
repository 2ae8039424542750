// Stand-in for the SS-05 Halley addition's HalleyParams: a cast's tuning and the ground height it lands on.
package dev.ss05.halley;

import cyou.rimuru.shootingstardemo.mc1211.magic.Tuning;

public record HalleyParams(Tuning tuning, int groundY) {
    public static HalleyParams of(Tuning tuning, int groundY) {
        return new HalleyParams(tuning, groundY);
    }
}
