// Stand-in for Minecraft's RenderBuffers: the buffer source GUI drawing goes through.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final BufferSource bufferSource = new BufferSource();

    public BufferSource bufferSource() {
        return bufferSource;
    }

    public static final class BufferSource {}
}
