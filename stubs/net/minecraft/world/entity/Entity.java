// Stand-in for a Minecraft class.
package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;

public abstract class Entity {
    private final String name;

    protected Entity(String name) {
        this.name = name;
    }

    /**
     * Derived from the name here; Minecraft entities keep a stored UUID.
     */
    public UUID getUUID() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component getName() {
        return Component.literal(name);
    }
}
