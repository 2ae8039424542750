// Stand-in for the demo mod's LockedSkill: a row of a skill set that cannot be used yet.
package cyou.rimuru.shootingstardemo.mc1211.client.magic;

import cyou.rimuru.shootingstardemo.mc1211.magic.Power;
import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;
import cyou.rimuru.shootingstardemo.mc1211.magic.SkillSet;

import java.util.ArrayList;
import java.util.List;

public record LockedSkill(String id, String title) implements Skill {
    /** The set's rows in the demo's order, locked ones included. */
    public static List<Skill> rows(SkillSet set) {
        return new ArrayList<>(set.skills);
    }

    @Override public String tier() { return "locked"; }
    @Override public Power power() { return null; }
    @Override public int color() { return 0x555555; }
    @Override public int cooldown() { return 0; }
    @Override public int duration() { return 0; }
    @Override public int defaultKey() { return 0; }
}
