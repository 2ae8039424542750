/*
 * Filters the post-processing passes at the start of each render call, but only during a quad pass
 * whose current quadrant the cinema director reports as a live preview. There, passes whose
 * program is in SPACE_PROGRAMS are removed, and the stars_world pass is also removed once movie
 * time reaches STARS_FALL_FROM. The filtering edits the passes list in place, so render then draws
 * only what remains.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.render.PostFxRenderer;
import cyou.rimuru.shootingstardemo.mc1211.client.render.PostPass;
import cyou.rimuru.shootingstardemo.mc1211.client.render.ScreenFx;

import dev.sq.quartet.client.CinemaDirector;
import dev.sq.quartet.client.QuadState;

import java.util.List;
import java.util.Set;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drops the space post-processing passes from live-preview quadrants.
 */
@Mixin(PostFxRenderer.class)
public abstract class SpaceFxFilterMixin {

    /** Post programs that paint space and are removed from live previews. */
    private static final Set<String> SPACE_PROGRAMS = Set.of(
            "star_space",
            "star_gun",
            "gungnir_space",
            "gungnir_mech",
            "stars_space"
    );

    /** Movie time from which the "stars_world" pass is removed as well. */
    private static final float STARS_FALL_FROM = 274f;

    /**
     * Not cancellable: the hook only trims the list, and render carries on with it.
     */
    @Inject(method = "render", at = @At("HEAD"), require = 0)
    private void starQuartet$dropPreviewSpace(List<PostPass> passes, ScreenFx fx, Matrix4f projection,
                                              Matrix4f modelView, float partialTick, CallbackInfo ci) {
        if (!QuadState.inQuadPass || !CinemaDirector.livePreview(QuadState.currentIndex)) return;

        // Movie time comes from CinemaDirector.movieTime(2, 0f); a NaN result is treated as no
        // time, which keeps stars_world.
        float t = CinemaDirector.movieTime(2, 0f);
        // For example, t = 280 gives skyDown true and drops stars_world too, while t = 100 or NaN
        // leaves it in place.
        boolean skyDown = !Float.isNaN(t) && t >= STARS_FALL_FROM;
        passes.removeIf(pass -> SPACE_PROGRAMS.contains(pass.program())
                || (skyDown && "stars_world".equals(pass.program())));
    }
}
