// Stand-in for Minecraft's GameRenderer: a frame in vanilla's order (camera, fov, level, held item,
// then the GUI). Nothing is drawn for real: each step is kept as a line of what reached the screen.
package net.minecraft.client.renderer;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.CastTitles;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.mc1211.client.magic.WhiteSpace;

import java.util.Locale;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;

import org.joml.Matrix4f;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    public void render(DeltaTracker tracker) {
        minecraft.drawn.clear();
        renderLevel(tracker);
        float partialTick = tracker.getGameTimeDeltaPartialTick(true);
        GuiGraphics graphics = new GuiGraphics(minecraft, minecraft.renderBuffers().bufferSource());
        // Vanilla's own HUD and the demo's cast titles show only with the GUI; the demo's effect and
        // cutscene HUDs are part of the picture, and NeoForge draws the mods' layers whatever hideGui says.
        if (!minecraft.options.hideGui) {
            minecraft.drawn.add("hotbar");
            CastTitles.render(graphics, partialTick);
        }
        if (CutsceneDirector.playing()) FxManager.renderFilmHud(graphics, partialTick);
        else FxManager.renderHud(graphics, partialTick);
        CutsceneDirector.renderHud(graphics, partialTick);
        for (LayeredDraw.Layer layer : minecraft.layers) layer.render(graphics, tracker);
        if (WhiteSpace.active()) WhiteSpace.render(graphics);
        graphics.flush();
    }

    private void renderLevel(DeltaTracker tracker) {
        float partialTick = tracker.getGameTimeDeltaPartialTick(true);
        // Always first person here; Minecraft passes the camera type from the options.
        mainCamera.setup(minecraft.level, minecraft.getCameraEntity(), false, false, partialTick);
        double fov = getFov(mainCamera, partialTick, true);
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(fov),
                minecraft.getWindow().getWidth() / (float) minecraft.getWindow().getHeight(), 0.05f, 1024f);
        Matrix4f view = new Matrix4f().rotationX((float) Math.toRadians(mainCamera.getXRot()))
                .rotateY((float) Math.toRadians(mainCamera.getYRot() + 180f));
        minecraft.drawn.add(String.format(Locale.ROOT, "level from %s yaw %.1f pitch %.1f fov %.1f",
                mainCamera.getPosition(), mainCamera.getYRot(), mainCamera.getXRot(), fov));
        FxManager.renderLevel(mainCamera.getPosition(), view, projection, partialTick);
        renderItemInHand(mainCamera, partialTick, projection);
    }

    private double getFov(Camera camera, float partialTick, boolean useFovSetting) {
        // Returns the setting as is; Minecraft also scales it by FOV effects and underwater views.
        return useFovSetting ? minecraft.options.fov().get() : 70.0;
    }

    private void renderItemInHand(Camera camera, float partialTick, Matrix4f projection) {
        var held = minecraft.player.getMainHandItem().getItem();
        minecraft.drawn.add("held item " + (held == null ? "empty hand" : held.name));
    }
}
