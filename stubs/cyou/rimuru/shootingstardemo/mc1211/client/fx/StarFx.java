// Stand-in for the demo mod's StarFx: the effect of SS-01 The Shooting Star.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.StarCutscenes;
import cyou.rimuru.shootingstardemo.mc1211.client.render.PostPass;
import cyou.rimuru.shootingstardemo.mc1211.star.StarSkill;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;

public class StarFx extends SpellFx {
    public StarFx(Vec3 target, float speed) {
        super(StarSkill.THE_SHOOTING_STAR, target, speed, 360f);
    }

    @Override
    public List<PostPass> passes() {
        return List.of(new PostPass("star_space"), new PostPass("star_gun"), new PostPass("star_trail"));
    }

    @Override
    public Cutscene cutscene() {
        return StarCutscenes.theShootingStar(subject(), this);
    }

    @Override
    public void hud(GuiGraphics graphics, float partialTick) {
        int x = graphics.guiWidth() / 2;
        bracketed(graphics, "SS-01  THE SHOOTING STAR", x, 0xFF3348, 20);
        centered(graphics, clock(partialTick), x, 0xFFFFFF, 30);
    }
}
