/*
 * Short-circuits Greater Teleportation's static lift whenever QuartetCast.liftSuppressed() is
 * true: the method is skipped and returns null instead of a destination.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.spell.GreaterTeleportation;

import dev.sq.quartet.QuartetCast;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips Greater Teleportation's lift, returning no destination, while the quartet cast suppresses it.
 */
@Mixin(GreaterTeleportation.class)
public abstract class GreaterTeleportationMixin {

    /**
     * The player, target point, half extents and count are ignored here; they only match the
     * target signature. require = 0 lets loading continue if lift is absent.
     */
    @Inject(method = "lift", at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$noQuartetEvac(ServerPlayer p, Vec3 near,
                                                  double halfX, double halfZ, int count,
                                                  CallbackInfoReturnable<Vec3> cir) {
        if (QuartetCast.liftSuppressed()) cir.setReturnValue(null);
    }
}
