// Stand-in for a NeoForge class: encodes a packet with its codec, decodes it and runs its handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_CLIENT.get(payload.type()), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(PayloadRegistrar.Registered<T> registered, CustomPacketPayload payload) {
        ByteBuf buffer = Unpooled.buffer();
        registered.codec().encode(buffer, (T) payload);
        // Handles at once; queued work runs immediately.
        registered.handler().handle(registered.codec().decode(buffer), Runnable::run);
    }
}
