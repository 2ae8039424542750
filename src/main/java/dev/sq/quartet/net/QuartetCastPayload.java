/*
 * Client-to-server packet carrying one cast request: an aimed flag, target coordinates, and power,
 * damage and speed floats. CODEC pairs write with the private buffer constructor, so both sides
 * must keep the same field order. TYPE's id, star_quartet:cast, is the key the loader registers
 * the handler under.
 */
package dev.sq.quartet.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** C2S: asks the server to fire the quartet. */
public record QuartetCastPayload(boolean aimed, double tx, double ty, double tz,
                                 float power, float damage, float speed) implements CustomPacketPayload {

    public static final Type<QuartetCastPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("star_quartet", "cast"));

    public static final StreamCodec<RegistryFriendlyByteBuf, QuartetCastPayload> CODEC =
            CustomPacketPayload.codec(QuartetCastPayload::write, QuartetCastPayload::new);

    private QuartetCastPayload(RegistryFriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the fields are read in exactly the order
        // write emits them.
        this(buf.readBoolean(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeBoolean(aimed);
        buf.writeDouble(tx);
        buf.writeDouble(ty);
        buf.writeDouble(tz);
        buf.writeFloat(power);
        buf.writeFloat(damage);
        buf.writeFloat(speed);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
