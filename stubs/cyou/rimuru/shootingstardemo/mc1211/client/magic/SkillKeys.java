// Stand-in for the demo mod's SkillKeys: which key casts which skill, both ways.
package cyou.rimuru.shootingstardemo.mc1211.client.magic;

import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;

public final class SkillKeys {
    private static final Map<Skill, KeyMapping> KEYS = new HashMap<>();
    private static final Map<KeyMapping, Skill> SKILLS = new HashMap<>();

    private SkillKeys() {}
}
