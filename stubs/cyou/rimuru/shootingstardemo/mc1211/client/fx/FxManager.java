// Stand-in for the demo mod's FxManager: the live effects, the matrices and camera of the last level
// render, and the effects' HUDs.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.mc1211.client.render.PostFxRenderer;
import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public final class FxManager {
    private static final List<SpellFx> ACTIVE = new ArrayList<>();
    private static final Matrix4f CAPTURED_VIEW = new Matrix4f();
    private static final Matrix4f CAPTURED_PROJECTION = new Matrix4f();
    /** The previous level render's projection times view. */
    private static final Matrix4f LAST_VIEW_PROJECTION = new Matrix4f();
    private static Vec3 lastCamera;

    private FxManager() {}

    /** A started spell's effect joins the live ones; in automatic mode its cutscene plays. */
    public static void add(SpellFx fx) {
        ACTIVE.add(fx);
        if (CutsceneDirector.automatic()) CutsceneDirector.play(fx.cutscene());
    }

    /** The newest live effect of the skill, or null. */
    public static SpellFx latest(Skill skill) {
        for (int i = ACTIVE.size() - 1; i >= 0; i--) if (ACTIVE.get(i).skill() == skill) return ACTIVE.get(i);
        return null;
    }

    public static boolean active() {
        return !ACTIVE.isEmpty();
    }

    public static void tick() {
        ACTIVE.forEach(SpellFx::tick);
        ACTIVE.removeIf(SpellFx::finished);
    }

    /** Draws the live effects into the level with the camera's matrices, which it keeps. */
    public static void renderLevel(Vec3 camera, Matrix4f view, Matrix4f projection, float partialTick) {
        LAST_VIEW_PROJECTION.set(CAPTURED_PROJECTION).mul(CAPTURED_VIEW);
        CAPTURED_VIEW.set(view);
        CAPTURED_PROJECTION.set(projection);
        lastCamera = camera;
        for (SpellFx fx : ACTIVE) PostFxRenderer.INSTANCE.render(new ArrayList<>(fx.passes()), fx, projection, view, partialTick);
    }

    public static void renderHud(GuiGraphics graphics, float partialTick) {
        for (SpellFx fx : ACTIVE) fx.hud(graphics, partialTick);
    }

    /** The HUD while a cutscene films: letterbox bars over the effects' HUD lines. */
    public static void renderFilmHud(GuiGraphics graphics, float partialTick) {
        graphics.fill(0, 0, graphics.guiWidth(), 12, 0xFF000000);
        graphics.fill(0, graphics.guiHeight() - 12, graphics.guiWidth(), graphics.guiHeight(), 0xFF000000);
        renderHud(graphics, partialTick);
    }
}
