// Stand-in for the demo mod's SevenStarsFx: the effect of SS-04 Seven Stars, seven strikes landing in turn.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.SevenStarsCutscenes;
import cyou.rimuru.shootingstardemo.mc1211.client.render.PostPass;
import cyou.rimuru.shootingstardemo.mc1211.star.StarSkill;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;

public class SevenStarsFx extends SpellFx {
    public SevenStarsFx(Vec3 target, float speed) {
        super(StarSkill.SEVEN_STARS, target, speed, 490f);
    }

    @Override
    public List<PostPass> passes() {
        return List.of(new PostPass("stars_space"), new PostPass("stars_world"), new PostPass("stars_glow"));
    }

    @Override
    public Cutscene cutscene() {
        return SevenStarsCutscenes.sevenStars(subject(), this);
    }

    @Override
    public void hud(GuiGraphics graphics, float partialTick) {
        int x = graphics.guiWidth() / 2;
        int landed = Math.min(7, (int) (time(partialTick) / 60f));
        bracketed(graphics, "INBOUND  " + (7 - landed), x, 0xB8A0BF, 20);
        bracketed(graphics, "LANDED  " + landed + " / 7", x, 0xB8A0BF, 28);
        centered(graphics, clock(partialTick), x, 0xFFFFFF, 36);
    }
}
