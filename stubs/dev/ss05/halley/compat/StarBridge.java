// Stand-in for the SS-05 Halley addition's StarBridge: SS-05 Halley as a skill of the demo's.
package dev.ss05.halley.compat;

import cyou.rimuru.shootingstardemo.mc1211.magic.Power;
import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;

public final class StarBridge {
    public static final Skill SKILL = new Skill() {
        @Override public String id() { return "ss05"; }
        @Override public String tier() { return "star"; }
        @Override public String title() { return "SS-05  Halley"; }
        @Override public Power power() { return null; }
        @Override public int color() { return 0x9BE8FF; }
        @Override public int cooldown() { return 200; }
        @Override public int duration() { return 0; }
        @Override public int defaultKey() { return 0; }
    };

    private StarBridge() {}
}
