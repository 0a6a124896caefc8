/*
 * Keeps two copies of the settings: local values read from and written to a pretty-printed JSON
 * file in the config folder, and active values that the getters return. load reads the file, or
 * creates it from defaults, then copies local into active. setServerConfig overwrites the active
 * enabled flag and cooldown and can set a lock; while locked, the enabled and cooldown setters
 * update only the local copy and the file. restoreLocalConfig copies local back into active and
 * clears the lock. All state is static, so the whole JVM shares one copy.
 */
package th.in.tamkungz.letyourfriendeating.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LetYourFriendEatingConfig {
    public static final Logger CONFIG_LOGGER = LogManager.getLogger(LetYourFriendEatingConfig.class);

    /**
     * Resolved once at class initialisation from the loader's config directory.
     */
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("letyourfriendeating-settings.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Local config (persisted)
    private static boolean localFeedFriendEnabled = true;
    /**
     * Default cooldown in milliseconds. It is written out when no file exists yet.
     */
    private static int localGlobalFeedCooldown = 1000;
    private static boolean localDebugEnabled = false;
    
    // Active config (what the game logic uses, synced from server)
    private static boolean activeFeedFriendEnabled = true;
    /**
     * Active values start equal to the local defaults, so reads made before load() still see 1000
     * ms rather than 0.
     */
    private static int activeGlobalFeedCooldown = 1000;
    private static boolean activeDebugEnabled = false;
    
    // Server override state
    private static boolean isLocked = false;

    /**
     * JSON shape on disk. Any field missing from the file keeps its current local value.
     */
    private static class Data {
        boolean feedFriendEnabled;
        int globalFeedCooldown;
        boolean debugEnabled;

        // Gson calls this before filling in the fields found in the file.
        Data() {
            // Example: a file holding only {"feedFriendEnabled": false} leaves globalFeedCooldown
            // at the current local value, such as 1000, instead of 0.
            this(localFeedFriendEnabled, localGlobalFeedCooldown, localDebugEnabled);
        }

        Data(boolean feedFriendEnabled, int globalFeedCooldown, boolean debugEnabled) {
            this.feedFriendEnabled = feedFriendEnabled;
            this.globalFeedCooldown = globalFeedCooldown;
            this.debugEnabled = debugEnabled;
        }
    }

    public static void load() {
        CONFIG_LOGGER.info("[LetYourFriendEating] Loading config from: {}", FILE);
        
        if (Files.exists(FILE)) {
            try {
                String json = Files.readString(FILE);
                Data data = GSON.fromJson(json, Data.class);
                // Gson returns null for empty content, so an empty file leaves every local value
                // unchanged.
                if (data != null) {
                    localFeedFriendEnabled = data.feedFriendEnabled;
                    localGlobalFeedCooldown = data.globalFeedCooldown;
                    localDebugEnabled = data.debugEnabled;
                    CONFIG_LOGGER.info("[LetYourFriendEating] Config loaded: enabled={}, cooldown={}, debug={}", 
                        localFeedFriendEnabled, localGlobalFeedCooldown, localDebugEnabled);
                }
            } catch (IOException | JsonSyntaxException e) {
                // On a read or parse error the previous local values are kept, and the file is not
                // rewritten.
                CONFIG_LOGGER.error("[LetYourFriendEating] Failed to load config", e);
            }
        } else {
            CONFIG_LOGGER.info("[LetYourFriendEating] Config file not found, creating default");
            // Here the local fields still hold their defaults, so the new file records those.
            save();
        }

        // Initialize active config from local settings and clear any server lock
        restoreLocalConfig(); 
    }

    public static void save() {
        CONFIG_LOGGER.debug("[LetYourFriendEating] Saving config to: {}", FILE);
        
        try {
            // Missing parent folders are created first, because writeString does not create
            // directories.
            if (Files.notExists(FILE.getParent())) {
                Files.createDirectories(FILE.getParent());
            }
            // Only local values are serialised, so values synced from a server never reach the
            // disk.
            Data data = new Data(localFeedFriendEnabled, localGlobalFeedCooldown, localDebugEnabled);
            String json = GSON.toJson(data);
            Files.writeString(FILE, json);
            CONFIG_LOGGER.info("[LetYourFriendEating] Config saved successfully");
        } catch (IOException e) {
            CONFIG_LOGGER.error("[LetYourFriendEating] Failed to save config", e);
        }
    }
    
    // --- Server Sync Logic ---

    public static void setServerConfig(boolean enabled, int cooldown, boolean shouldLock) {
        // Debug is not part of the sync, so it keeps its local value.
        activeFeedFriendEnabled = enabled;
        activeGlobalFeedCooldown = cooldown;
        // With shouldLock true, the enabled and cooldown setters stop touching active values until
        // restoreLocalConfig runs.
        isLocked = shouldLock;
        CONFIG_LOGGER.info("[LetYourFriendEating] Config synced from server. Enabled={}, Cooldown={}, Locked={}", enabled, cooldown, shouldLock);
    }

    public static void restoreLocalConfig() {
        activeFeedFriendEnabled = localFeedFriendEnabled;
        activeGlobalFeedCooldown = localGlobalFeedCooldown;
        activeDebugEnabled = localDebugEnabled;
        // Because load() ends here, reloading the file also drops any server lock.
        isLocked = false;
        CONFIG_LOGGER.info("[LetYourFriendEating] Restored local config. Enabled={}, Cooldown={}, Debug={}", activeFeedFriendEnabled, activeGlobalFeedCooldown, activeDebugEnabled);
    }

    // --- Getters (Use Active Config) ---

    public static boolean isFeedFriendEnabled() {
        return activeFeedFriendEnabled;
    }

    public static int getGlobalFeedCooldown() {
        return activeGlobalFeedCooldown;
    }
    
    public static boolean isDebugEnabled() {
        return activeDebugEnabled;
    }

    // --- Setters (Update Local Config, only apply to Active if unlocked) ---

    public static void setFeedFriendEnabled(boolean enabled) {
        CONFIG_LOGGER.info("[LetYourFriendEating] Setting feed friend enabled: {}", enabled);
        localFeedFriendEnabled = enabled;
        // Example: after setServerConfig(false, 500, true), setFeedFriendEnabled(true) stores true
        // locally and on disk, but isFeedFriendEnabled still returns false.
        if (!isLocked) {
            activeFeedFriendEnabled = enabled;
        }
        save();
    }

    public static void setGlobalFeedCooldown(int cooldown) {
        CONFIG_LOGGER.info("[LetYourFriendEating] Setting global cooldown: {}ms", cooldown);
        localGlobalFeedCooldown = cooldown;
        if (!isLocked) {
            activeGlobalFeedCooldown = cooldown;
        }
        save();
    }
    
    public static void setDebugEnabled(boolean enabled) {
        CONFIG_LOGGER.info("[LetYourFriendEating] Setting debug enabled: {}", enabled);
        localDebugEnabled = enabled;
        // Debug is applied even while locked, since the server sync never sets it.
        activeDebugEnabled = enabled;
        save();
    }
}
