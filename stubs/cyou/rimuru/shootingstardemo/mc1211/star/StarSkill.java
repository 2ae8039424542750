// Stand-in for the demo mod's StarSkill: the star spells of the Stellar Remote.
package cyou.rimuru.shootingstardemo.mc1211.star;

import cyou.rimuru.shootingstardemo.mc1211.magic.Power;
import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;

public enum StarSkill implements Skill {
    THE_SHOOTING_STAR("ss01", "SS-01  The Shooting Star", 0xFF3348, new Power(1f, 4f, 10f)),
    GUNGNIR("ss03", "SS-03  Gungnir", 0xFF5A1F, new Power(1f, 3f, 8f)),
    SEVEN_STARS("ss04", "SS-04  Seven Stars", 0xB8A0BF, null);

    private final String id, title;
    private final int color;
    private final Power power;

    StarSkill(String id, String title, int color, Power power) {
        this.id = id;
        this.title = title;
        this.color = color;
        this.power = power;
    }

    @Override public String id() { return id; }
    @Override public String tier() { return "star"; }
    @Override public String title() { return title; }
    @Override public Power power() { return power; }
    @Override public int color() { return color; }
    @Override public int cooldown() { return 200; }
    @Override public int duration() { return 0; }
    @Override public int defaultKey() { return 0; }
}
