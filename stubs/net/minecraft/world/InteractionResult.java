// Stand-in for a Minecraft enum.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
