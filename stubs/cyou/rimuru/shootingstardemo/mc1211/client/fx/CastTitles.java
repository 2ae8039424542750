// Stand-in for the demo mod's CastTitles: the title of each started spell, shown for a few seconds.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public final class CastTitles {
    private static final long SHOWN_MS = 6000L;
    private static final List<Title> TITLES = new ArrayList<>();

    private CastTitles() {}

    record Title(Skill skill, long shownAt) {}

    public static void show(Skill skill) {
        TITLES.add(new Title(skill, Util.getMillis()));
    }

    public static void render(GuiGraphics graphics, float partialTick) {
        int y = graphics.guiHeight() - 40;
        for (Title title : TITLES) {
            if (Util.getMillis() - title.shownAt() >= SHOWN_MS) continue;
            graphics.drawString(Minecraft.getInstance().font, "« " + title.skill().title() + " »", 20, y, title.skill().color(), true);
            y -= 10;
        }
    }
}
