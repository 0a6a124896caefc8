// Stand-in for a Minecraft class.
package net.minecraft.server.level;

import java.nio.file.Path;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(Path dataFolder) {
        dataStorage = new DimensionDataStorage(dataFolder);
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
