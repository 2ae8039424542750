// Stand-in for the demo mod's ModSkills: the Stellar Remote's skill set.
package cyou.rimuru.shootingstardemo.mc1211.registry;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.LockedSkill;
import cyou.rimuru.shootingstardemo.mc1211.magic.SkillSet;
import cyou.rimuru.shootingstardemo.mc1211.star.StarSkill;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class ModSkills {
    public static final SkillSet STELLAR_REMOTE = new SkillSet(
            ResourceLocation.fromNamespaceAndPath("shootingstardemo", "stellar_remote"),
            List.of(StarSkill.THE_SHOOTING_STAR, new LockedSkill("ss02", "SS-02  ???"), StarSkill.GUNGNIR,
                    StarSkill.SEVEN_STARS, new LockedSkill("ss05", "SS-05  ???")));

    private ModSkills() {}
}
