// Stand-in for a NeoForge class.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed, not set by the loader.
     */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
