/*
 * Entry point for the NeoForge loader. The constructor fills the shared Env.modLoaded hook,
 * registers the cast payload handler on the mod bus and, only on the physical client, passes the
 * bus to QuartetClientNeo. Incoming cast payloads reach QuartetNetwork.handleCast.
 */
package dev.sq.quartet.neoforge;

import dev.sq.quartet.Env;
import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.net.QuartetCastPayload;
import dev.sq.quartet.net.QuartetNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod("star_quartet")
public final class NeoForgeMod {

    public NeoForgeMod(IEventBus bus) {
        Env.modLoaded = ModList.get()::isLoaded;
        bus.addListener(NeoForgeMod::registerPayloads);
        // Client wiring is skipped on a dedicated server, which does not have the client classes
        // it references.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            QuartetClientNeo.init(bus);
        }
        StarQuartet.LOGGER.info("[Star Quartet] Four strikes, one button.");
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToServer(QuartetCastPayload.TYPE, QuartetCastPayload.CODEC, (payload, context) -> {
            // Payloads whose sender is not a ServerPlayer are dropped silently.
            if (context.player() instanceof ServerPlayer player) {
                QuartetNetwork.handleCast(payload, player);
            }
        });
    }
}
