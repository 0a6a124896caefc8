// Stand-in for a Minecraft class: a null player is the console.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer getServer, ServerPlayer player, int permission) {
    public String getTextName() {
        return player == null ? "Server" : player.getName().getString();
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * allowLogging is ignored here; in Minecraft, true also reports the message to operators and
     * the server log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        if (player != null) {
            player.sendSystemMessage(message.get());
        } else {
            System.out.println("[console] " + message.get().getString().replaceAll("\u00a7.", ""));
        }
    }

    public boolean hasPermission(int level) {
        return permission >= level;
    }
}
