// Stand-in for Minecraft's Camera: placed at the entity's eye each frame.
package net.minecraft.client;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.CutsceneDirector;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private float xRot;
    private float yRot;
    private boolean detached;

    public void setup(BlockGetter level, Entity entity, boolean thirdPerson, boolean mirrored, float partialTick) {
        // Unlike Minecraft's Camera, third person here only sets the flag without pulling the
        // camera back, and mirrored is ignored.
        detached = thirdPerson;
        setRotation(entity.getViewYRot(partialTick), entity.getViewXRot(partialTick));
        setPosition(entity.getEyePosition(partialTick));
        // The demo's cinematic camera takes over while a cutscene films.
        Vec3 film = CutsceneDirector.camera(partialTick);
        if (film != null) {
            setRotation(180f, 31f);
            setPosition(film);
        }
    }

    protected void setPosition(Vec3 pos) {
        position = pos;
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getPosition() {
        return position;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }
}
