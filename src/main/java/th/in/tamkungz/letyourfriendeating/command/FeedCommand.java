/*
 * Builds the /feedfriend command tree with Brigadier. The bare command shows the caller's own
 * stats, and "stats <player>" shows another player's counts from per-level saved data. "toggle"
 * and "cooldown" need gamemaster permission; they change the global settings through the mod class
 * and then broadcast the change to every online player.
 */
package th.in.tamkungz.letyourfriendeating.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import th.in.tamkungz.letyourfriendeating.LetYourFriendEating;
import th.in.tamkungz.letyourfriendeating.data.FeedStatsSavedData;

public class FeedCommand {
    
    private static final Logger LOGGER = LogManager.getLogger("FeedFriend");
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal("feedfriend")
            .executes(ctx -> {
                // getPlayerOrException throws a CommandSyntaxException when the source is not a
                // player, so the bare command fails from the console.
                showStats(ctx.getSource(), ctx.getSource().getPlayerOrException());
                return 1;
            })
            .then(Commands.literal("toggle")
                .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(ctx -> {
                    MinecraftServer server = ctx.getSource().getServer();
                    String toggler = ctx.getSource().getTextName();
                    
                    toggleFeedFriendEnabled(server, toggler);
                    return 1;
                })
            )
            .then(Commands.literal("cooldown")
                .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("milliseconds", LongArgumentType.longArg(0, Integer.MAX_VALUE))
                    .executes(ctx -> {
                        long ms = LongArgumentType.getLong(ctx, "milliseconds");
                        setCooldownMs(ctx.getSource().getServer(), ms, ctx.getSource().getTextName());
                        return 1;
                    })
                )
            )
            .then(Commands.literal("stats")
                .then(Commands.argument("player", EntityArgument.player())
                    .executes(ctx -> {
                        ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                        showStats(ctx.getSource(), target);
                        return 1;
                    })
                )
            );
        
        dispatcher.register(command);
    }
    
    private static void showStats(CommandSourceStack source, ServerPlayer player) {
        // Stats are looked up by UUID in the saved data of the level the player is currently in.
        ServerLevel serverLevel = player.serverLevel();
        FeedStatsSavedData data = FeedStatsSavedData.get(serverLevel);
        FeedStatsSavedData.PlayerStats stats = data.getStats(player.getUUID());
    
        source.sendSuccess(() -> Component.literal("\u00a76--- Feed Stats: " + player.getName().getString() + " ---"), false);
        source.sendSuccess(() -> Component.literal("\u00a7aFed Others: \u00a7f" + stats.fedCount + " times"), false);
        source.sendSuccess(() -> Component.literal("\u00a7bFed By Others: \u00a7f" + stats.eatenCount + " times"), false);
    }
    
    public static void toggleFeedFriendEnabled(MinecraftServer server, String togglerName) {
        // The value returned is the new local setting, and that is what gets announced.
        boolean enabled = LetYourFriendEating.toggleFeedFriendEnabled();
        String state = enabled ? "enabled" : "disabled";
        String message = "\u00a7e[FeedFriend]\u00a7f Feature " + state + " by " + togglerName;
        
        // The announcement goes to every online player. The command source gets no separate
        // success message unless it is also a player.
        server.getPlayerList().getPlayers().forEach(p -> 
            p.sendSystemMessage(Component.literal(message))
        );
        
        LOGGER.info("FeedFriend {} by {}", state, togglerName);
    }
    
    public static void setCooldownMs(MinecraftServer server, long ms, String setterName) {
        // The cast cannot drop digits, because the argument was already limited to the int range.
        LetYourFriendEating.setFeedCooldownGlobal((int) ms);
        String message = "\u00a7e[FeedFriend]\u00a7f Cooldown set to " + ms + " ms by " + setterName;
        
        server.getPlayerList().getPlayers().forEach(p -> 
            p.sendSystemMessage(Component.literal(message))
        );
        
        LOGGER.info("FeedFriend cooldown set to {}ms by {}", ms, setterName);
    }

}
