/*
 * Keeps a count of feeds given and feeds received for each player in a world, stored through the
 * level's data storage under one fixed name. get fetches the single instance for a level or
 * creates it. recordFeed raises the count on both sides and marks the data dirty. save and load
 * map each player's counts to and from a compound keyed by the UUID string.
 */
package th.in.tamkungz.letyourfriendeating.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Feed counts of each player, kept in the world save as one compound per player UUID.
 */
public class FeedStatsSavedData extends SavedData {

    /**
     * Storage key for this data; under a different key, counts saved under the old one would not
     * be found.
     */
    private static final String NAME = "letyourfriendeating_stats";

    private final Map<UUID, PlayerStats> stats = new HashMap<>();

    public static class PlayerStats {
        public int fedCount;
        public int eatenCount;
    }

    public static FeedStatsSavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
            new SavedData.Factory<>(FeedStatsSavedData::new, FeedStatsSavedData::load), NAME);
    }

    /**
     * A player who never fed or ate gets zeros.
     */
    public PlayerStats getStats(UUID playerId) {
        // The default is a new object that is never put in the map, so changing its counts changes
        // nothing that is saved.
        return stats.getOrDefault(playerId, new PlayerStats());
    }

    /**
     * If a player feeds themselves, both counts rise on the same entry, because both lookups
     * return one object.
     */
    public void recordFeed(UUID feederId, UUID targetId) {
        stats.computeIfAbsent(feederId, id -> new PlayerStats()).fedCount++;
        stats.computeIfAbsent(targetId, id -> new PlayerStats()).eatenCount++;
        // Without setDirty, Minecraft's data storage would not write the new counts on its next
        // save.
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        stats.forEach((id, playerStats) -> {
            CompoundTag entry = new CompoundTag();
            entry.putInt("fedCount", playerStats.fedCount);
            entry.putInt("eatenCount", playerStats.eatenCount);
            tag.put(id.toString(), entry);
        });
        return tag;
    }

    public static FeedStatsSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        FeedStatsSavedData data = new FeedStatsSavedData();
        for (String key : tag.getAllKeys()) {
            CompoundTag entry = tag.getCompound(key);
            PlayerStats playerStats = new PlayerStats();
            playerStats.fedCount = entry.getInt("fedCount");
            playerStats.eatenCount = entry.getInt("eatenCount");
            // UUID.fromString throws on a key that is not a UUID, and that ends the whole load.
            data.stats.put(UUID.fromString(key), playerStats);
        }
        return data;
    }
}
