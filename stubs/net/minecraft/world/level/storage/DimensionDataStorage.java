// Stand-in for a Minecraft class: reads and writes each SavedData as NAME.dat under the world.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path dataFolder;

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            // Uses Java object serialization, not the game's compressed NBT files, and passes null
            // registries.
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(dataFolder.resolve(key + ".dat")))) {
                return factory.deserializer().apply((CompoundTag) in.readObject(), null);
            } catch (NoSuchFileException e) {
                return factory.constructor().get();
            } catch (IOException | ClassNotFoundException e) {
                // Throws here, where the game logs the error and uses a fresh instance.
                throw new IllegalStateException(e);
            }
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                try (ObjectOutputStream out = new ObjectOutputStream(
                        Files.newOutputStream(Files.createDirectories(dataFolder).resolve(name + ".dat")))) {
                    out.writeObject(data.save(new CompoundTag(), null));
                    data.setDirty(false);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
    }
}
