// Stand-in for the demo mod's SkillTuning: each skill's power, damage cap and speed, saved in a
// properties file of the run folder.
package cyou.rimuru.shootingstardemo.mc1211.client.magic;

import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class SkillTuning {
    private static final Path CONFIG = Path.of("config", "shootingstardemo-tuning.properties");
    /** Per skill: power, damage cap, speed. */
    private static final Map<Skill, float[]> VALUES = new HashMap<>();
    private static final float[] NEUTRAL = {1f, Float.POSITIVE_INFINITY, 1f};

    private SkillTuning() {}

    static float power(Skill skill) {
        return VALUES.getOrDefault(skill, NEUTRAL)[0];
    }

    static float damage(Skill skill) {
        return VALUES.getOrDefault(skill, NEUTRAL)[1];
    }

    static float speed(Skill skill) {
        return VALUES.getOrDefault(skill, NEUTRAL)[2];
    }
}
