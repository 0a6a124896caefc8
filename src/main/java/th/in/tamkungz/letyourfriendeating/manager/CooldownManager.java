package th.in.tamkungz.letyourfriendeating.manager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import th.in.tamkungz.letyourfriendeating.LetYourFriendEating;
import th.in.tamkungz.letyourfriendeating.config.LetYourFriendEatingConfig;

/**
 * Manages player feed action cooldowns
 * Thread-safe using ConcurrentHashMap
 */
public class CooldownManager {
    
    // Store last feed time for each player UUID
    private static final Map<UUID, Long> feedCooldowns = new ConcurrentHashMap<>();
    
    /**
     * Checks if player can feed
     * 
     * @param feederId UUID of the player wanting to feed
     * @return true if cooldown has expired and can feed
     */
    public static boolean canFeed(UUID feederId) {
        // A player with no record gets 0, so elapsed is the whole epoch time and the first feed
        // passes any cooldown.
        long lastFeedTime = feedCooldowns.getOrDefault(feederId, 0L);
        long requiredCooldown = LetYourFriendEatingConfig.getGlobalFeedCooldown();
        // Clamping at zero makes a last-feed time in the future, such as after the system clock
        // moves back, count as no time passed rather than a negative gap.
        long elapsed = Math.max(System.currentTimeMillis() - lastFeedTime, 0);
        boolean canFeed = elapsed >= requiredCooldown;
        
        if (LetYourFriendEatingConfig.isDebugEnabled() && !canFeed) {
            LetYourFriendEating.LOGGER.debug("[Cooldown] Player {} cannot feed yet. Remaining: {}ms", 
                feederId, requiredCooldown - elapsed);
        }
        
        return canFeed;
    }
    
    /**
     * Records current time as last feed time for player
     * 
     * @param feederId UUID of the player who just fed
     */
    public static void recordFeed(UUID feederId) {
        // Overwrites any earlier time, so each feed restarts the full cooldown.
        feedCooldowns.put(feederId, System.currentTimeMillis());
        
        if (LetYourFriendEatingConfig.isDebugEnabled()) {
            LetYourFriendEating.LOGGER.debug("[Cooldown] Recorded cooldown for {}", feederId);
        }
    }
    
    /**
     * Gets remaining cooldown time in milliseconds
     * 
     * @param feederId UUID of the player to check
     * @return Remaining milliseconds (0 if ready to feed)
     */
    public static long getRemaining(UUID feederId) {
        long lastFeedTime = feedCooldowns.getOrDefault(feederId, 0L);
        long requiredCooldown = LetYourFriendEatingConfig.getGlobalFeedCooldown();
        // Example: fed at 10000, cooldown 3000, now 11500 gives 1500 ms left; a missing record
        // gives a large negative value, clamped to 0.
        long diff = lastFeedTime + requiredCooldown - System.currentTimeMillis();
        return Math.max(diff, 0);
    }
    
    /**
     * Resets cooldown for a specific player
     * 
     * @param feederId UUID of the player to reset
     */
    public static void reset(UUID feederId) {
        feedCooldowns.remove(feederId);
    }
    
    /**
     * Clears old cooldown records (memory management)
     * Removes records older than 1 hour and the cooldown
     */
    public static void cleanup() {
        long now = System.currentTimeMillis();
        // The size is read before and after only for the debug count; concurrent puts can skew
        // that number.
        int before = feedCooldowns.size();
        // Entries older than both 3600000 ms (one hour) and the cooldown are dropped, so a longer
        // cooldown is kept until it is over.
        feedCooldowns.entrySet().removeIf(entry -> now - entry.getValue() > Math.max(3600000L, LetYourFriendEatingConfig.getGlobalFeedCooldown())); // 1 hour
        int after = feedCooldowns.size();
        
        if (LetYourFriendEatingConfig.isDebugEnabled() && before != after) {
            LetYourFriendEating.LOGGER.debug("[Cooldown] Cleaned up {} expired entries", before - after);
        }
    }
}
