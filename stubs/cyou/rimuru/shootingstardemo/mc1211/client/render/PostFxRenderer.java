// Stand-in for the demo mod's PostFxRenderer: runs an effect's post passes; each is kept as a line of
// what reached the screen.
package cyou.rimuru.shootingstardemo.mc1211.client.render;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.joml.Matrix4f;

public final class PostFxRenderer {
    public static final PostFxRenderer INSTANCE = new PostFxRenderer();

    private PostFxRenderer() {}

    public void render(List<PostPass> passes, ScreenFx fx, Matrix4f projection, Matrix4f modelView, float partialTick) {
        for (PostPass pass : passes) Minecraft.getInstance().drawn.add("post " + pass.program());
    }
}
