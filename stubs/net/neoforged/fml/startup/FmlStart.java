// Stand-in for FML's start-up: boots the real Mixin library with this folder's service, applies the
// mod's mixin config, then starts the game through the transforming class loader.
package net.neoforged.fml.startup;

import java.lang.reflect.Method;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class FmlStart {
    private FmlStart() {}

    public static void main(String[] args) throws Throwable {
        MixinBootstrap.init();
        // Always client here; FML sets the side it runs as.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration("star_quartet.mixins.json");
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        Thread.currentThread().setContextClassLoader(GameClassLoader.INSTANCE);
        Class.forName("net.minecraft.client.main.Main", true, GameClassLoader.INSTANCE)
                .getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
