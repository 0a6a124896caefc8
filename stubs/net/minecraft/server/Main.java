// Host example, a stand-in for the game: loads the mod as the loader does, then reads standard input.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import th.in.tamkungz.letyourfriendeating.LetYourFriendEating;

public class Main {
    private static final Map<String, FoodProperties> FOODS = Map.of("apple", new FoodProperties(4, 2.4F, false),
        "bread", new FoodProperties(5, 6.0F, false), "golden_apple", new FoodProperties(4, 9.6F, true));

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(FMLPaths.GAMEDIR.get().resolve("world/data"));
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<String, Integer> permissions = new HashMap<>();

    /**
     * Minecraft's Main has no such constructor; this one sets the side and the singleplayer flag
     * from the mode, builds the mod on a new mod bus, then posts payload and command registration.
     */
    public Main(String mode) {
        FMLEnvironment.dist = mode.equals("dedicated") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        Minecraft.getInstance().singleplayer = mode.equals("singleplayer");
        IEventBus modEventBus = BusBuilder.builder().build();
        new LetYourFriendEating(modEventBus);
        modEventBus.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public void run(String line) throws CommandSyntaxException {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join" -> {
                ServerPlayer player = new ServerPlayer(level, words[1]);
                server.getPlayerList().getPlayers().add(player);
                permissions.put(words[1], words.length > 2 && words[2].equals("op") ? 4 : 0);
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            }
            case "hunger" -> player(words[1]).getFoodData().setFoodLevel(Integer.parseInt(words[2]));
            case "feed" -> feed(words[1], words[2], words[3], words.length > 4 ? Integer.parseInt(words[4]) : 1);
            case "as" -> dispatcher.execute(line.trim().split(" +", 3)[2],
                new CommandSourceStack(server, player(words[1]), permissions.get(words[1])));
            case "leave" -> NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            case "" -> { }
            default -> dispatcher.execute(line, new CommandSourceStack(server, null, 4));
        }
    }

    /** FEEDER right-clicks TARGET holding COUNT of ITEM; returns what FEEDER still holds. */
    public ItemStack feed(String feeder, String target, String item, int count) {
        ItemStack stack = new ItemStack(FOODS.get(item), count);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            EntityInteract seen = new EntityInteract(new Player(feeder) { }, new Player(target) { }, stack);
            System.out.println("client: " + NeoForge.EVENT_BUS.post(seen).getCancellationResult());
        }
        NeoForge.EVENT_BUS.post(new EntityInteract(player(feeder), player(target), stack));
        var food = player(target).getFoodData();
        System.out.println(target + ": food " + food.getFoodLevel() + ", saturation " + food.getSaturationLevel()
            + "; " + feeder + " holds " + stack.getCount() + " " + item);
        return stack;
    }

    private ServerPlayer player(String name) {
        return Objects.requireNonNull(server.getPlayerList().getPlayerByName(name), name);
    }

    /**
     * Runs in dedicated mode by default and reads one host line at a time until "stop" or end of
     * input. Errors are printed without stopping the loop, and world data is saved at the end;
     * Minecraft's own Main starts a dedicated server instead.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.level", "INFO");
        Main host = new Main(args.length > 0 ? args[0] : "dedicated");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                host.run(line);
            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
        host.level.getDataStorage().save();
    }
}
