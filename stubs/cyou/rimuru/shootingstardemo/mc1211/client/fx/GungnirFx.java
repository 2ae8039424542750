// Stand-in for the demo mod's GungnirFx: the effect of SS-03 Gungnir.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.GungnirCutscenes;
import cyou.rimuru.shootingstardemo.mc1211.client.render.PostPass;
import cyou.rimuru.shootingstardemo.mc1211.star.StarSkill;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;

public class GungnirFx extends SpellFx {
    public GungnirFx(Vec3 target, float speed) {
        super(StarSkill.GUNGNIR, target, speed, 330f);
    }

    @Override
    public List<PostPass> passes() {
        return List.of(new PostPass("gungnir_space"), new PostPass("gungnir_mech"), new PostPass("gungnir_flash"));
    }

    @Override
    public Cutscene cutscene() {
        return GungnirCutscenes.gungnir(subject(), this);
    }

    @Override
    public void hud(GuiGraphics graphics, float partialTick) {
        int x = graphics.guiWidth() / 2;
        bracketed(graphics, "SPEAR DEPLOYED", x, 0xFF5A1F, 20);
        bracketed(graphics, "SS-03  GUNGNIR", x, 0xFF5A1F, 28);
        centered(graphics, clock(partialTick), x, 0xFFFFFF, 36);
    }
}
