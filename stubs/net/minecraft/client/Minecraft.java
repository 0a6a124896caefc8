// Stand-in for a Minecraft client.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** Set by the host: true in singleplayer (integrated server). */
    public boolean singleplayer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * A plain flag here; the game checks for a running integrated server.
     */
    public boolean hasSingleplayerServer() {
        return singleplayer;
    }
}
