package dev.sq.quartet.net;

import dev.sq.quartet.Env;
import dev.sq.quartet.QuartetCast;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** Platform-neutral networking facade. Per-loader integration registers the actual payloads. */
public final class QuartetNetwork {

    private QuartetNetwork() {
    }

    /** Server entry point for a {@link QuartetCastPayload} once registered by the loader. */
    public static void handleCast(QuartetCastPayload payload, ServerPlayer player) {
        // A null player is ignored, so no cast happens.
        if (player == null) {
            return;
        }
        // Payload fields are passed on exactly as sent; any bounds are up to QuartetCast.fire.
        QuartetCast.fire(player, payload.aimed(), payload.tx(), payload.ty(), payload.tz(),
                payload.power(), payload.damage(), payload.speed());
    }

    /** Client send hook; forwards to the sender provided by the loader wiring. */
    public static void toServer(CustomPacketPayload payload) {
        // Only the client wiring assigns Env.toServer, so call this from client code after init.
        Env.toServer.accept(payload);
    }
}
