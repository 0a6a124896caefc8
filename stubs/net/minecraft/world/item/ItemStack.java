// Stand-in for a Minecraft class.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;

public class ItemStack {
    private final FoodProperties food;
    private int count;

    /** A null food is an item that can't be eaten. */
    public ItemStack(FoodProperties food, int count) {
        this.food = food;
        this.count = count;
    }

    public FoodProperties getFoodProperties(LivingEntity entity) {
        return food;
    }

    public ItemStack copyWithCount(int count) {
        return new ItemStack(food, count);
    }

    /**
     * Subtracts even for creative players, unlike Minecraft.
     */
    public void consume(int amount, LivingEntity entity) {
        count -= amount;
    }

    public int getCount() {
        return count;
    }
}
