// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it
// on the integrated server and calls its handler with the server's player.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        send(payload, PayloadRegistrar.TO_SERVER.get(payload.type().id()));
    }

    private static <T> void send(CustomPacketPayload payload, PayloadRegistrar.Registration<T> registration) {
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        @SuppressWarnings("unchecked")
        T sent = (T) payload;
        registration.codec().encode(buffer, sent);
        T received = registration.codec().decode(buffer.flip());
        System.out.println("[server] received " + received);
        // Handled at once within the send call; NeoForge sends over the connection.
        registration.handler().handle(received, () -> Minecraft.getInstance().serverPlayer);
    }
}
