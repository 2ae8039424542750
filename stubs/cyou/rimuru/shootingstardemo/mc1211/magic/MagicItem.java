// Stand-in for the demo mod's MagicItem: an item that carries a skill set.
package cyou.rimuru.shootingstardemo.mc1211.magic;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class MagicItem extends Item {
    public final SkillSet skills;

    public MagicItem(String name, SkillSet skills) {
        super(name);
        this.skills = skills;
    }

    /** Whether the player's main hand holds an item of that skill set. */
    public static boolean holds(Player player, SkillSet set) {
        return player.getMainHandItem().getItem() instanceof MagicItem item && item.skills == set;
    }
}
