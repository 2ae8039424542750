// Stand-in for the SS-05 Halley addition's effect: the comet, an effect of the demo's FxManager.
package dev.ss05.halley.compat.client;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.SpellFx;
import cyou.rimuru.shootingstardemo.mc1211.client.render.PostPass;

import dev.ss05.halley.compat.StarBridge;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;

public class HalleyFx extends SpellFx {
    public HalleyFx(Vec3 target, float speed) {
        super(StarBridge.SKILL, target, speed, 400f);
    }

    @Override
    public List<PostPass> passes() {
        return List.of(new PostPass("halley_tail"));
    }

    @Override
    public Cutscene cutscene() {
        return HalleyCutscene.of(this);
    }

    @Override
    public void hud(GuiGraphics graphics, float partialTick) {
        bracketed(graphics, "SS-05  HALLEY", graphics.guiWidth() / 2, 0x9BE8FF, 20);
    }
}
