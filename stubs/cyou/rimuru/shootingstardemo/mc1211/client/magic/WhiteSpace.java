// Stand-in for the demo mod's WhiteSpace, the H menu: rows of the Stellar Remote's skills that a click
// chooses; the menu closes itself a few ticks after a choice.
package cyou.rimuru.shootingstardemo.mc1211.client.magic;

import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;
import cyou.rimuru.shootingstardemo.mc1211.registry.ModSkills;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class WhiteSpace {
    private static boolean open;
    private static String chosen, denied;
    private static int chosenAt, outAt, deniedAt, clock;
    /** The row under the pointer, or null. */
    public static String pointed;

    private WhiteSpace() {}

    public static boolean active() {
        return open;
    }

    public static void open() {
        open = true;
        clock = chosenAt = outAt = deniedAt = 0;
        chosen = denied = pointed = null;
    }

    public static void close() {
        open = false;
        System.out.println("[menu] closed");
    }

    /** The menu's clock counts client ticks while it is open. */
    public static void tick() {
        if (!open) return;
        clock++;
        if (chosen != null && clock >= outAt) close();
    }

    public static String state() {
        return "open " + open + ", chosen " + chosen + ", denied " + denied;
    }

    public static void leftClick(String key) {
        Skill skill = skillOf(key);
        if (skill == null) return;
        if (skill instanceof LockedSkill) {
            denied = key;
            deniedAt = clock;
        } else {
            chosen = key;
            chosenAt = clock;
            outAt = clock + 4;
        }
    }

    public static void rightClick(String key) {
        Skill skill = skillOf(key);
        if (skill != null) System.out.println("[menu] info " + skill.title() + " - " + skill.tier());
    }

    /** The row of a key, "skill:<id>" or "<id>"; null when there is none. */
    public static Skill skillOf(String key) {
        String id = key.startsWith("skill:") ? key.substring("skill:".length()) : key;
        for (Skill skill : LockedSkill.rows(ModSkills.STELLAR_REMOTE)) if (skill.id().equals(id)) return skill;
        return null;
    }

    /** The hint of a power slider, keyed "power:<set>:<id>". */
    public static Component sliderHint(String key) {
        String[] parts = key.split(":");
        if (parts.length != 3 || !parts[0].equals("power")) return null;
        Skill skill = skillOf(parts[2]);
        if (skill == null || skill.power() == null) return null;
        return Component.literal(String.format(Locale.ROOT, "%s · Power %.1f×", skill.title(), SkillTuning.power(skill)));
    }

    /** Each row's id, title, pitch and meter tail, in order. */
    public static List<String> layout() {
        List<String> lines = new ArrayList<>();
        for (Skill skill : LockedSkill.rows(ModSkills.STELLAR_REMOTE)) {
            lines.add(String.format(Locale.ROOT, "%s \"%s\" pitch %d tail %.0f", skill.id(), skill.title(),
                    WhiteSpaceRenderer.pitch(skill), WhiteSpaceRenderer.tail(skill)));
        }
        return lines;
    }

    public static void render(GuiGraphics graphics) {
        WhiteSpaceRenderer.render(graphics, pointed);
    }
}
