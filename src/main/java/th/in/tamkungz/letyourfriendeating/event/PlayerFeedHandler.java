/*
 * Turns a right-click on another player while holding food into feeding that player. The
 * interaction is claimed on both logical sides. Only the server then checks the cooldown and
 * whether the target can eat, feeds one item from the stack, records the cooldown and the world's
 * feed stats, and tells both players.
 */
package th.in.tamkungz.letyourfriendeating.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import th.in.tamkungz.letyourfriendeating.config.LetYourFriendEatingConfig;
import th.in.tamkungz.letyourfriendeating.data.FeedStatsSavedData;
import th.in.tamkungz.letyourfriendeating.manager.CooldownManager;

/**
 * Feeds another player when a player right-clicks them holding food.
 */
public class PlayerFeedHandler {

    /**
     * Prefix on every message this handler sends; the section-sign pairs are Minecraft formatting
     * codes.
     */
    private static final String PREFIX = "\u00a7e[FeedFriend]\u00a7f ";

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // A disabled feature or a target that is not a player returns before cancelling, so the
        // normal interaction goes on.
        if (!LetYourFriendEatingConfig.isFeedFriendEnabled() || !(event.getTarget() instanceof Player target)) {
            return;
        }
        ItemStack stack = event.getItemStack();
        // Null means the held item gives this target no food, and the click is left to Minecraft.
        FoodProperties food = stack.getFoodProperties(target);
        if (food == null) {
            return;
        }

        // Claimed on both sides, so the feeder does not start eating the food himself.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
        // On the client the event is only cancelled; every check, change and message below runs on
        // the server player.
        if (!(event.getEntity() instanceof ServerPlayer feeder)) {
            return;
        }

        CooldownManager.cleanup();
        if (!CooldownManager.canFeed(feeder.getUUID())) {
            feeder.sendSystemMessage(Component.literal(PREFIX + "Wait " + CooldownManager.getRemaining(feeder.getUUID()) + " ms before feeding again"));
            return;
        }
        String targetName = target.getName().getString();
        // Minecraft's canEat treats a true argument as "may eat when full", so a golden apple gets
        // through at full hunger and an apple does not.
        if (!target.canEat(food.canAlwaysEat())) {
            feeder.sendSystemMessage(Component.literal(PREFIX + targetName + " is full"));
            return;
        }

        ServerLevel level = feeder.serverLevel();
        // The target eats a one-item copy. consume then takes that one item from the feeder's real
        // stack, and in Minecraft it takes nothing from a player with infinite materials, such as
        // one in creative mode.
        target.eat(level, stack.copyWithCount(1));
        stack.consume(1, feeder);
        // The cooldown and stats are recorded only after a feed succeeds, so a refusal costs the
        // feeder nothing.
        CooldownManager.recordFeed(feeder.getUUID());
        FeedStatsSavedData.get(level).recordFeed(feeder.getUUID(), target.getUUID());

        feeder.sendSystemMessage(Component.literal(PREFIX + "You fed " + targetName));
        target.displayClientMessage(Component.literal(PREFIX + feeder.getName().getString() + " fed you"), false);
    }
}
