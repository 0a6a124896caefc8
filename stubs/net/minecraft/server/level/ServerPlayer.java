// Stand-in for a Minecraft class.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level, String name) {
        super(name);
        this.level = level;
    }

    public ServerLevel serverLevel() {
        return level;
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }
}
