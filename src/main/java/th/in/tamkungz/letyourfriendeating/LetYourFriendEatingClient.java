package th.in.tamkungz.letyourfriendeating;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import th.in.tamkungz.letyourfriendeating.config.LetYourFriendEatingConfig;

/**
 * Client-only setup. Leaving a server drops its config override, so the saved local values are back
 * in force.
 */
@OnlyIn(Dist.CLIENT)
public class LetYourFriendEatingClient {

    public static void init(IEventBus modEventBus) {
        // Client network events fire on NeoForge.EVENT_BUS, so the listener goes there; each
        // logout restores the local config.
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class,
            event -> LetYourFriendEatingConfig.restoreLocalConfig());
    }
}
