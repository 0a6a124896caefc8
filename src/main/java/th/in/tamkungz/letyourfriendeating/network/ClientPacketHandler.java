package th.in.tamkungz.letyourfriendeating.network;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import th.in.tamkungz.letyourfriendeating.config.LetYourFriendEatingConfig;

/**
 * Handler for client-side packet processing
 * This class should ONLY be referenced from NetworkSetup after dist check
 */
@OnlyIn(Dist.CLIENT)
public class ClientPacketHandler {
    
    /**
     * Handle config sync from server
     */
    public static void handleConfigSync(boolean enabled, int cooldown) {
        // Check if we're in singleplayer (integrated server)
        boolean isLocalHost = Minecraft.getInstance().hasSingleplayerServer();
        
        // Apply server config to client
        LetYourFriendEatingConfig.setServerConfig(enabled, cooldown, !isLocalHost);
    }
}
