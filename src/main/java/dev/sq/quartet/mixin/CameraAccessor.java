/*
 * Generates getter and setter access to the camera's private position, xRot and yRot fields. Other
 * code can then read or overwrite the camera's placement and rotation directly instead of going
 * through its own setup.
 */
package dev.sq.quartet.mixin;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Camera.class)
public interface CameraAccessor {

    @Accessor("position")
    Vec3 starQuartet$getPosition();

    @Accessor("position")
    void starQuartet$setPosition(Vec3 pos);

    @Accessor("xRot")
    float starQuartet$getXRot();

    @Accessor("xRot")
    void starQuartet$setXRot(float pitch);

    @Accessor("yRot")
    float starQuartet$getYRot();

    @Accessor("yRot")
    void starQuartet$setYRot(float yaw);
}
