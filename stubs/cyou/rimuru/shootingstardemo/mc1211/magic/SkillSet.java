// Stand-in for the demo mod's SkillSet: the rows an item's H menu offers, in the demo's order.
package cyou.rimuru.shootingstardemo.mc1211.magic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class SkillSet {
    /** Sort index of each skill within its set. */
    private static final Map<Skill, Integer> INDEX = new HashMap<>();
    private static final Map<Skill, SkillSet> OWNER = new HashMap<>();
    public final ResourceLocation id;
    public final List<Skill> skills;

    public SkillSet(ResourceLocation id, List<Skill> skills) {
        this.id = id;
        this.skills = skills;
        for (Skill skill : skills) {
            INDEX.put(skill, INDEX.size());
            OWNER.put(skill, this);
        }
    }

    public static SkillSet of(Skill skill) {
        return OWNER.get(skill);
    }
}
