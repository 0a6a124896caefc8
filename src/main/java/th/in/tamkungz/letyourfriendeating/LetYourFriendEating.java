/*
 * Mod entry point. Construction loads the JSON config, hooks network registration onto the mod
 * bus, registers the feed handler, runs client setup on a client distribution, then subscribes the
 * instance to the game bus for commands and logins. Each server player who logs in is sent the
 * current enabled flag and cooldown in a ConfigSyncPayload. The static helpers give other code one
 * place to read and change those two settings, with changes written to disk.
 */
package th.in.tamkungz.letyourfriendeating;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import th.in.tamkungz.letyourfriendeating.command.FeedCommand;
import th.in.tamkungz.letyourfriendeating.config.LetYourFriendEatingConfig;
import th.in.tamkungz.letyourfriendeating.event.PlayerFeedHandler;
import th.in.tamkungz.letyourfriendeating.network.NetworkSetup;

@Mod(LetYourFriendEating.MOD_ID)
public class LetYourFriendEating {
    
    public static final String MOD_ID = "letyourfriendeating";
    public static final Logger LOGGER = LogManager.getLogger();
    
    public LetYourFriendEating(IEventBus modEventBus) {
        LOGGER.info("Loading LetYourFriendEating Mod...");
        
        try {
            
            // Config must load first. load() also copies the local values into the active ones, so
            // every later getter returns what the file holds.
            LetYourFriendEatingConfig.load();
            LOGGER.info("Config loaded successfully");
            
            modEventBus.addListener(NetworkSetup::register);
            LOGGER.info("Network registered");
            
            NeoForge.EVENT_BUS.register(PlayerFeedHandler.class);
            LOGGER.info("Feed handler registered");
            
            // Client-only setup is reached only when the running distribution is the client, so a
            // dedicated server never calls it.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                LetYourFriendEatingClient.init(modEventBus);
                LOGGER.info("Client side initialized");
            }

            // Registering the instance rather than the class lets the non-static @SubscribeEvent
            // methods below receive events.
            NeoForge.EVENT_BUS.register(this);
            
            LOGGER.info("Mod initialization complete");
            
        } catch (Exception e) {
            LOGGER.error("Failed to initialize mod", e);
            // Rethrowing aborts mod loading instead of continuing with only some listeners
            // registered.
            throw new RuntimeException("LetYourFriendEating initialization failed", e);
        }
    }
    
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        FeedCommand.register(event.getDispatcher());
        LOGGER.info("Commands registered");
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only a ServerPlayer can be the target of sendToPlayer, so other entity types are
        // skipped.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            LOGGER.info("Sending config sync to player: {}", serverPlayer.getName().getString());
            
            // The payload carries the active values, which match the local ones unless
            // setServerConfig has overridden them.
            NetworkSetup.ConfigSyncPayload payload = new NetworkSetup.ConfigSyncPayload(
                LetYourFriendEatingConfig.isFeedFriendEnabled(),
                LetYourFriendEatingConfig.getGlobalFeedCooldown()
            );
            
            PacketDistributor.sendToPlayer(serverPlayer, payload);
        }
    }
    
    public static boolean isFeedFriendEnabled() {
        return LetYourFriendEatingConfig.isFeedFriendEnabled();
    }
    
    public static int getFeedCooldownGlobal() {
        return LetYourFriendEatingConfig.getGlobalFeedCooldown();
    }
    
    /**
     * While the config is locked, this changes only the stored value, not the one the getter
     * returns.
     */
    public static void setFeedCooldownGlobal(int cooldown) {
        LetYourFriendEatingConfig.setGlobalFeedCooldown(cooldown);
        LetYourFriendEatingConfig.save();
    }
    
    /**
     * The new value is derived from the active flag. Example: locked with active=false and
     * local=false gives newValue=true, so local becomes true, active stays false, and true is
     * returned.
     */
    public static boolean toggleFeedFriendEnabled() {
        boolean newValue = !LetYourFriendEatingConfig.isFeedFriendEnabled();
        LetYourFriendEatingConfig.setFeedFriendEnabled(newValue);
        LetYourFriendEatingConfig.save();
        return newValue;
    }
}
