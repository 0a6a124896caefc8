/*
 * Sets up one server-to-client packet that carries an enabled flag and a cooldown in milliseconds.
 * register installs a handler for it, which queues the work and, only on the client side, passes
 * both values on through handleConfigSyncClient. That method reaches ClientPacketHandler by name
 * through reflection, so this class holds no direct reference to a client-only class.
 */
package th.in.tamkungz.letyourfriendeating.network;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.Method;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import th.in.tamkungz.letyourfriendeating.LetYourFriendEating;

/**
 * Setup network packets for client-server communication
 */
public class NetworkSetup {
    
    /**
     * Both sides build this id from the mod id and "config_sync", so the packet matches up.
     */
    public static final CustomPacketPayload.Type<ConfigSyncPayload> CONFIG_SYNC_TYPE = 
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(
            LetYourFriendEating.MOD_ID, "config_sync"));
    
    /**
     * Packet payload for config synchronization
     */
    public record ConfigSyncPayload(boolean enabled, int cooldown) implements CustomPacketPayload {
        
        /**
         * The codec writes the boolean and then the int, and reads them back in that same order;
         * changing the order or the types breaks older peers.
         */
        public static final StreamCodec<ByteBuf, ConfigSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            ConfigSyncPayload::enabled,
            ByteBufCodecs.INT,
            ConfigSyncPayload::cooldown,
            ConfigSyncPayload::new
        );
        
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return CONFIG_SYNC_TYPE;
        }
    }
    
    /**
     * Register network payloads
     */
    public static void register(RegisterPayloadHandlersEvent event) {
        // Both sides register this channel with the version string "1".
        PayloadRegistrar registrar = event.registrar("1");
        
        // Register config sync packet (Server -> Client only)
        registrar.playToClient(
            CONFIG_SYNC_TYPE,
            ConfigSyncPayload.STREAM_CODEC,
            (payload, context) -> {
                // enqueueWork defers the update to the game's main thread rather than the thread
                // the packet arrived on.
                context.enqueueWork(() -> {
                    // Only handle on client
                    if (FMLEnvironment.dist == Dist.CLIENT) {
                        handleConfigSyncClient(payload.enabled(), payload.cooldown());
                    }
                });
            }
        );
    }
    
    /**
     * Helper method to handle client-side config sync safely
     * This method only contains reflection code, no direct client class references
     */
    private static void handleConfigSyncClient(boolean enabled, int cooldown) {
        try {
            // Use reflection to avoid loading the client class on server
            Class<?> clientHandler = Class.forName("th.in.tamkungz.letyourfriendeating.network.ClientPacketHandler");
            // getMethod finds only a public method with exactly (boolean, int) primitive
            // parameters; the receiver is null because the method is static.
            Method method = clientHandler.getMethod("handleConfigSync", boolean.class, int.class);
            method.invoke(null, enabled, cooldown);
        } catch (Exception e) {
            // The error is logged and not rethrown, so the client keeps its current config.
            LetYourFriendEating.LOGGER.error("Failed to handle config sync on client", e);
        }
    }
}
