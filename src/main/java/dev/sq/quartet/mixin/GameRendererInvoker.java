/*
 * Generates a public entry point to GameRenderer's renderLevel, so code outside the renderer can
 * start a level render for a given DeltaTracker.
 */
package dev.sq.quartet.mixin;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(GameRenderer.class)
public interface GameRendererInvoker {

    @Invoker("renderLevel")
    void starQuartet$renderLevel(DeltaTracker deltaTracker);
}
