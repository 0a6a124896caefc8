/*
 * Drives the mod end to end through the host in singleplayer mode. The tests cover the commands
 * and their permission checks, feeding through the interact event with its cooldown, fullness and
 * feature-off refusals, stats that survive a save, config overrides on joining and leaving a
 * remote server, and cooldown cleanup. One host and one run folder serve every test, and the
 * config setters are static, so each test sets the cooldown it depends on and does not rely on
 * test order.
 */
package th.in.tamkungz.letyourfriendeating;

import static org.junit.jupiter.api.Assertions.*;
import static th.in.tamkungz.letyourfriendeating.config.LetYourFriendEatingConfig.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import th.in.tamkungz.letyourfriendeating.data.FeedStatsSavedData;
import th.in.tamkungz.letyourfriendeating.manager.CooldownManager;

/** The mod in singleplayer, as the host example loads it. */
class FeedFriendTest {
    /**
     * Config file the host's mod setup leaves under the run folder; its defaults are checked
     * before any test changes it.
     */
    static final Path CONFIG = Path.of("run/config/letyourfriendeating-settings.json");
    static Main host;
    static String firstConfig;

    @BeforeAll
    static void start() throws Exception {
        if (Files.exists(Path.of("run"))) {
            // Paths are deleted in reverse order, deepest first, so each folder is already empty
            // when it is deleted, and every run starts with a fresh config and a fresh world.
            Files.walk(Path.of("run")).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        host = new Main("singleplayer");
        firstConfig = Files.readString(CONFIG);
        // Alice joins with permission 4 and Bob with 0, so the permission checks give different
        // results for the two players.
        host.run("join Alice op");
        host.run("join Bob");
    }

    /**
     * Swaps System.out to capture what one host line prints, and restores it in finally even when
     * the command throws.
     */
    static String output(String line) throws CommandSyntaxException {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured));
        try {
            host.run(line);
        } finally {
            System.setOut(out);
        }
        return captured.toString();
    }

    @Test
    void commands() throws Exception {
        assertTrue(firstConfig.contains("\"feedFriendEnabled\": true") && firstConfig.contains("\"globalFeedCooldown\": 1000"));
        String told = output("feedfriend cooldown 2500");
        // The change is reported to every online player, not only to the console that sent it.
        assertTrue(told.contains("[to Alice] [FeedFriend] Cooldown set to 2500") && told.contains("[to Bob]"));
        // The test expects 3000000000 to be rejected; the next line checks that the file still
        // holds 2500.
        assertThrows(CommandSyntaxException.class, () -> host.run("feedfriend cooldown 3000000000"));
        assertTrue(Files.readString(CONFIG).contains("\"globalFeedCooldown\": 2500"));

        // Bob has permission 0, so his toggle is expected to fail.
        assertThrows(CommandSyntaxException.class, () -> host.run("as Bob feedfriend toggle"));
        assertTrue(output("feedfriend toggle").contains("[to Bob] [FeedFriend] Feature disabled"));
        assertFalse(isFeedFriendEnabled());
        // Toggled back so that later tests start with feeding on.
        host.run("feedfriend toggle");

        assertTrue(output("as Alice feedfriend stats Bob").contains("[to Alice] --- Feed Stats: Bob ---"));
        // The console has no player, so a bare feedfriend from it is expected to fail.
        assertThrows(CommandSyntaxException.class, () -> host.run("feedfriend"));
        assertThrows(CommandSyntaxException.class, () -> host.run("as Alice feedfriend stats Nobody"));
    }

    @Test
    void feedingAFriendItsRefusalsAndStats() throws Exception {
        // With a 60000 ms cooldown, the second feed below is refused: Bob stays at 10 + bread's 5
        // = 15 food, and Alice keeps all 3 bread.
        setGlobalFeedCooldown(60000);
        host.run("hunger Bob 10");
        String fed = output("feed Alice Bob bread 3");
        // "client: SUCCESS" shows that the client-side event was claimed as well; one bread of the
        // three was eaten.
        assertTrue(fed.contains("client: SUCCESS") && fed.contains("Alice holds 2 bread"));
        assertTrue(output("feed Alice Bob bread 3").contains("Bob: food 15, saturation 11.0; Alice holds 3"));

        // A zero cooldown keeps the cooldown from masking the refusals below.
        setGlobalFeedCooldown(0);
        // Stone has no food properties, so the handler ignores it and the stack of 1 is left
        // whole.
        assertEquals(1, host.feed("Alice", "Bob", "stone", 1).getCount());
        host.run("hunger Bob 20");
        assertTrue(output("feed Alice Bob apple").contains("Bob is full"));
        // A golden apple can always be eaten, so it is eaten at full hunger and the stack drops to
        // 0.
        assertEquals(0, host.feed("Alice", "Bob", "golden_apple", 1).getCount());
        setFeedFriendEnabled(false);
        host.run("hunger Bob 5");
        assertEquals(1, host.feed("Alice", "Bob", "bread", 1).getCount());
        setFeedFriendEnabled(true);

        // Only the first bread and the golden apple succeeded, which gives 2 feeds.
        assertTrue(output("as Alice feedfriend").contains("Fed Others: 2 times"));
        // Saves, then reads the counts back from disk through a new ServerLevel, so eatenCount is
        // shown to survive the round trip.
        host.level.getDataStorage().save();
        UUID bob = host.server.getPlayerList().getPlayerByName("Bob").getUUID();
        assertEquals(2, FeedStatsSavedData.get(new ServerLevel(Path.of("run/world/data"))).getStats(bob).eatenCount);
    }

    @Test
    void configSyncAndServerOverride() throws Exception {
        setGlobalFeedCooldown(300);
        // With singleplayer off, joining acts like joining a remote server: the cooldown stays at
        // the 300 in force when Carol joins, while the debug flag can still change.
        Minecraft.getInstance().singleplayer = false;
        host.run("join Carol");
        setGlobalFeedCooldown(400);
        setDebugEnabled(true);
        assertEquals(300, getGlobalFeedCooldown(), "locked by a remote server");
        assertTrue(isDebugEnabled());
        // leave posts the logout event, which brings back the locally saved 400.
        host.run("leave");
        assertEquals(400, getGlobalFeedCooldown());

        // A join on a dedicated server is expected to sync nothing, so the local set to 700 takes
        // effect.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        host.run("join Dave");
        FMLEnvironment.dist = Dist.CLIENT;
        Minecraft.getInstance().singleplayer = true;
        setGlobalFeedCooldown(700);
        assertEquals(700, getGlobalFeedCooldown(), "no sync on a dedicated server");

        setDebugEnabled(false);
        // The value is still 700 after a reload, which shows that the setters write the file.
        load();
        assertEquals(700, getGlobalFeedCooldown());
        // A file that holds only the cooldown loads the missing keys as their defaults: feature
        // on, debug off.
        Files.writeString(CONFIG, "{\"globalFeedCooldown\": 500}");
        load();
        assertTrue(isFeedFriendEnabled() && !isDebugEnabled());
        assertEquals(500, getGlobalFeedCooldown());
    }

    @Test
    @SuppressWarnings("unchecked")
    void cooldownManager() throws Exception {
        UUID id = UUID.randomUUID();
        // 7200000 ms is two hours, so right after recordFeed more than 7100000 ms remain.
        setGlobalFeedCooldown(7200000);
        CooldownManager.recordFeed(id);
        assertFalse(CooldownManager.canFeed(id));
        assertTrue(CooldownManager.getRemaining(id) > 7100000);
        CooldownManager.reset(id);
        assertTrue(CooldownManager.canFeed(id));

        // Reflection reaches the private map so an entry can be dated 90 minutes back.
        Field field = CooldownManager.class.getDeclaredField("feedCooldowns");
        field.setAccessible(true);
        Map<UUID, Long> records = (Map<UUID, Long>) field.get(null);
        records.put(id, System.currentTimeMillis() - 90 * 60000L);
        // With a two-hour cooldown, cleanup keeps the 90-minute-old entry; after the cooldown
        // drops to 1000 ms, cleanup removes it.
        CooldownManager.cleanup();
        assertFalse(CooldownManager.canFeed(id), "a 2 hour cooldown outlives cleanup");
        setGlobalFeedCooldown(1000);
        CooldownManager.cleanup();
        assertFalse(records.containsKey(id));
    }
}
