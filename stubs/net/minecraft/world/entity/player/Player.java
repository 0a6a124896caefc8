// Stand-in for a Minecraft class.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();

    protected Player(String name) {
        super(name);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean canEat(boolean canAlwaysEat) {
        return canAlwaysEat || foodData.needsFood();
    }

    /** Eats one of the stack and uses it up. */
    public ItemStack eat(Level level, ItemStack food) {
        FoodProperties properties = food.getFoodProperties(this);
        if (properties != null) {
            foodData.eat(properties);
            food.consume(1, this);
        }
        return food;
    }

    /**
     * Prints to standard output, dropping formatting codes and ignoring overlay, where the game
     * displays the message to the player.
     */
    public void displayClientMessage(Component message, boolean overlay) {
        System.out.println("[to " + getName().getString() + "] " + message.getString().replaceAll("\u00a7.", ""));
    }
}
