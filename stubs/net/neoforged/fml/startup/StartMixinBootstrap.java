// Stand-in for FML's Mixin service bootstrap: names the start's Mixin service.
package net.neoforged.fml.startup;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class StartMixinBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return StartMixinService.NAME; }
    @Override public String getServiceClassName() { return StartMixinService.class.getName(); }
    @Override public void bootstrap() {}
}
