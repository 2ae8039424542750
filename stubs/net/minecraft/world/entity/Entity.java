// Stand-in for Minecraft's Entity: position, rotation and the view derived from them.
package net.minecraft.world.entity;

import java.util.Random;

import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Random random = new Random();
    private Vec3 position = new Vec3(0.5, 64, 0.5);
    private float yRot, xRot;

    public Vec3 position() {
        return position;
    }

    public void setPos(Vec3 position) {
        this.position = position;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getEyePosition(float partialTick) {
        // This is a fixed standing-player eye height, whereas Minecraft uses the entity's own eye
        // height, which changes with pose.
        return position.add(new Vec3(0, 1.62, 0));
    }

    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getViewYRot(float partialTick) {
        return yRot;
    }

    public float getViewXRot(float partialTick) {
        return xRot;
    }

    public Random getRandom() {
        return random;
    }
}
