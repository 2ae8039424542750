// Stand-in for the demo mod's WhiteSpaceRenderer: lays out the H menu's rows and the reticle on the
// row under the pointer.
package cyou.rimuru.shootingstardemo.mc1211.client.magic;

import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;
import cyou.rimuru.shootingstardemo.mc1211.registry.ModSkills;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

final class WhiteSpaceRenderer {
    private WhiteSpaceRenderer() {}

    /** Height of a row; rows with a power slider are taller. */
    static int pitch(Skill skill) {
        return skill.power() != null ? 64 : 24;
    }

    /** Length of a row's power meter. */
    static float tail(Skill skill) {
        return skill.power() != null ? 40f : 0f;
    }

    static void render(GuiGraphics graphics, String pointed) {
        int y = 8, pointedY = -1;
        for (Skill skill : LockedSkill.rows(ModSkills.STELLAR_REMOTE)) {
            graphics.drawString(Minecraft.getInstance().font, skill.title(), 24, y, skill.color(), false);
            if (skill.id().equals(pointed)) pointedY = y;
            y += pitch(skill);
        }
        drawReticle(graphics, pointedY);
    }

    static void drawReticle(GuiGraphics graphics, int rowY) {
        reticle(graphics, 12, Math.max(rowY, 0), 8, rowY >= 0 ? 1f : 0f);
    }

    static void reticle(GuiGraphics graphics, int x, int y, int size, float hover) {
        Minecraft.getInstance().drawn.add(String.format(Locale.ROOT, "reticle at %d,%d hover %.3f", x, y, hover));
    }
}
