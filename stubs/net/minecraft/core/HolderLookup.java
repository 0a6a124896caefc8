// Stand-in for a Minecraft interface.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
