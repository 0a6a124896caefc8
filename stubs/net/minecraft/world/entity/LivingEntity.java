// Stand-in for a Minecraft class.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(String name) {
        super(name);
    }
}
