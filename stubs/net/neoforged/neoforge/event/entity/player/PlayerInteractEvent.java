// Stand-in for a NeoForge event.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private final ItemStack stack;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, ItemStack stack) {
        super(player);
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public void setCancellationResult(InteractionResult result) {
        cancellationResult = result;
    }

    public InteractionResult getCancellationResult() {
        return cancellationResult;
    }

    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
        private final Entity target;

        /**
         * Takes the stack directly, while NeoForge's event takes a hand and reads the stack from
         * it.
         */
        public EntityInteract(Player player, Entity target, ItemStack stack) {
            super(player, stack);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }
}
