// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable big-endian byte buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;

public final class RegistryFriendlyByteBuf {
    private ByteBuffer bytes = ByteBuffer.allocate(64);

    private ByteBuffer room(int size) {
        if (bytes.remaining() < size) bytes = ByteBuffer.allocate(bytes.capacity() * 2 + size).put(bytes.flip());
        return bytes;
    }

    /** Switches from writing to reading what was written. */
    public RegistryFriendlyByteBuf flip() {
        // Netty's buffers keep separate reader and writer indices, but this stub must be flipped
        // before reading.
        bytes.flip();
        return this;
    }

    public void writeBoolean(boolean value) {
        room(1).put((byte) (value ? 1 : 0));
    }

    public void writeDouble(double value) {
        room(8).putDouble(value);
    }

    public void writeFloat(float value) {
        room(4).putFloat(value);
    }

    public boolean readBoolean() {
        return bytes.get() != 0;
    }

    public double readDouble() {
        return bytes.getDouble();
    }

    public float readFloat() {
        return bytes.getFloat();
    }
}
