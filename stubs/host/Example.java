// Stand-in for the game itself: the example that loads the mod as Minecraft and NeoForge would,
// starts a one-player server and client, and plays the lines read from standard input.
package host;

import com.example.bossaltar.BossAltarMod;
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.level.PistonEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the mod once per JVM, as the game does, and plays lines as the one player. Tests use the
 * same instance through {@link #get()} and {@link #run(String...)}.
 */
public final class Example {
    private static Example instance;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft minecraft;
    public final Commands commands = new Commands();
    public final List<BuildCreativeModeTabContentsEvent> tabs = List.of(
            new BuildCreativeModeTabContentsEvent(CreativeModeTabs.OP_BLOCKS),
            new BuildCreativeModeTabContentsEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS));
    /** What the last frame drew and counted, for runs that read the client effects. */
    public GuiGraphics lastFrame;
    public MultiBufferSource.BufferSource lastBuffers;
    public ViewportEvent.ComputeCameraAngles lastAngles;
    public ViewportEvent.ComputeFogColor lastFog;
    private int printed;
    private String bossBars = "";

    private Example(boolean cosmicEntropy) {
        IEventBus modBus = BusBuilder.builder().build();
        // Vanilla content registers itself when its classes load, before any mod.
        EntityType.WITHER.getClass();
        Items.DIAMOND.getClass();
        Blocks.STONE.getClass();
        ModContainer container = new ModContainer(BossAltarMod.MODID, "Boss Altar");
        ModList.get().add(container);
        if (cosmicEntropy) ModList.get().add(new ModContainer("cosmicentropy", "Cosmic Entropy"));
        new BossAltarMod(modBus, container, Dist.CLIENT);
        modBus.post(new RegisterEvent(Registries.BLOCK_TYPE, BuiltInRegistries.BLOCK_TYPE));
        modBus.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
        modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE));
        modBus.post(new RegisterEvent(Registries.MENU, BuiltInRegistries.MENU));
        modBus.post(new RegisterEvent(Registries.SOUND_EVENT, BuiltInRegistries.SOUND_EVENT));
        modBus.post(new RegisterPayloadHandlersEvent());
        tabs.forEach(modBus::post);
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new ModelEvent.RegisterAdditional());

        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        server = new MinecraftServer(profile);
        level = server.overworld();
        minecraft = new Minecraft(427, 240);
        minecraft.getModelManager().bake(ModelEvent.RegisterAdditional.getModels());
        minecraft.level = new ClientLevel();
        level.clientCopy = minecraft.level;
        for (int x = -32; x <= 32; x++) {
            for (int z = -32; z <= 32; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
        player = new ServerPlayer(server, level, profile);
        player.permissionLevel = 0;
        player.moveTo(0.5, 64, 0.5);
        server.getPlayerList().add(player);
        minecraft.player = player;
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    /** The loaded game; the first call loads the mod. */
    public static synchronized Example get() {
        if (instance == null) instance = new Example(Boolean.getBoolean("host.cosmicentropy"));
        return instance;
    }

    public static void main(String[] args) throws Exception {
        Example example = get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.print(example.run(line));
        }
    }

    /** Plays the lines and returns what the player was shown meanwhile. */
    public String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            line = line.strip();
            if (line.isEmpty()) continue;
            out.append("> ").append(line).append('\n');
            String happened = null;
            try {
                happened = play(line);
            } catch (RuntimeException e) {
                out.append("! ").append(e).append('\n');
            }
            for (; printed < player.shown.size(); printed++) out.append(player.shown.get(printed)).append('\n');
            if (happened != null) out.append("[world] ").append(happened).append('\n');
            out.append(bossBars());
            if (minecraft.screen != null) out.append(describeScreen());
        }
        return out.toString();
    }

    /** Plays one line; the world verbs return what the player sees happen, the others null. */
    private String play(String line) {
        String[] words = line.split("\\s+");
        switch (line.startsWith("/") ? "/" : words[0]) {
            case "/" -> commands.performPrefixedCommand(new CommandSourceStack(player, player.position(), level,
                    player.permissionLevel, player.getGameProfile().getName(), server), line);
            case "place" -> place(pos(words, 1));
            case "use" -> use(pos(words, 1));
            case "click" -> click(words);
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "kill" -> kill();
            case "walk" -> {
                return walk(point(words));
            }
            case "tp" -> {
                return teleport(point(words));
            }
            case "break" -> {
                return breakBlock(pos(words, 1));
            }
            case "explode" -> {
                return explode(pos(words, 1));
            }
            case "piston" -> {
                return piston(pos(words, 1), pos(words, 4));
            }
            default -> throw new IllegalArgumentException("unknown verb " + words[0]);
        }
        return null;
    }

    private static Vec3 point(String[] words) {
        return new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
                Integer.parseInt(words[from + 2]));
    }

    /** The player places the altar item: the block is set, then told who placed it. */
    private void place(BlockPos pos) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getOptional(
                ResourceLocation.fromNamespaceAndPath(BossAltarMod.MODID, "boss_altar")).orElseThrow());
        Block block = ((BlockItem) stack.getItem()).getBlock();
        BlockState state = block.defaultBlockState();
        // Unlike placing an item in the game, the only checks are world bounds and setBlock's
        // result; no placement context, survival or collision test runs first.
        if (!level.isInWorldBounds(pos) || !level.setBlock(pos, state, Block.UPDATE_CLIENTS)) return;
        block.setPlacedBy(level, pos, state, player, stack);
    }

    /** The player right-clicks a block: the event first, then the block's use unless cancelled. */
    private void use(BlockPos pos) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos));
        if (event.isCanceled()) return;
        // Goes straight to useWithoutItem and skips the held-item use that the game tries first.
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(pos), pos));
    }

    private void click(String[] words) {
        if (minecraft.screen == null) throw new IllegalStateException("no screen is open");
        double x;
        double y;
        if (words.length == 3 && words[1].matches("-?\\d+") && words[2].matches("-?\\d+")) {
            x = Integer.parseInt(words[1]);
            y = Integer.parseInt(words[2]);
        } else {
            String label = String.join(" ", List.of(words).subList(1, words.length));
            AbstractWidget button = minecraft.screen.children().stream()
                    .filter(w -> w instanceof Button b && b.visible && b.getMessage().getString().equals(label))
                    .map(w -> (AbstractWidget) w).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no button " + label));
            x = button.getX() + button.getWidth() / 2.0;
            y = button.getY() + button.getHeight() / 2.0;
        }
        minecraft.screen.mouseClicked(x, y, 0);
        if (minecraft.screen != null) minecraft.screen.mouseReleased(x, y, 0);
        tick(0);
    }

    /** Runs server ticks, each followed by a client tick and a frame; 0 runs only queued work. */
    public void tick(int count) {
        // tick(0) only drains queued server work; each counted tick runs the server, the client
        // and a frame in lockstep on this thread, unlike the game's integrated server, which runs
        // on its own thread.
        if (count == 0) server.runQueuedWork();
        for (int i = 0; i < count; i++) {
            server.tick();
            minecraft.tick();
            frame();
        }
    }

    /** One client frame: camera, fog and overlay events, block-entity renderers, the screen. */
    public void frame() {
        // Posts fixed starting values for camera angles and fog colour rather than values computed
        // from a camera, so any changes listeners make are read from lastAngles and lastFog.
        lastAngles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(0.0F, 0.0F, 0.0F, 0.0F));
        lastFog = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(0.0F, 0.5F, 0.6F, 0.8F));
        lastFrame = new GuiGraphics(minecraft.windowWidth, minecraft.windowHeight);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(lastFrame));
        lastBuffers = new MultiBufferSource.BufferSource();
        minecraft.renderBlockEntities(0.0F, lastBuffers);
    }

    private String standing() {
        return "You stand at " + player.getX() + " " + player.getY() + " " + player.getZ() + ".";
    }

    /** The player walks there, as plain movement: the arena lock answers on the following ticks. */
    private String walk(Vec3 to) {
        player.moveTo(to.x, to.y, to.z);
        return standing();
    }

    /** The player teleports there unless a listener cancels the teleport. */
    private String teleport(Vec3 to) {
        if (NeoForge.EVENT_BUS.post(new EntityTeleportEvent(player)).isCanceled()) {
            return "The teleport fails. " + standing();
        }
        player.teleportTo(to.x, to.y, to.z);
        return standing();
    }

    /** The player breaks the block unless a listener cancels the break. */
    private String breakBlock(BlockPos pos) {
        ResourceLocation block = BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock());
        boolean kept = NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, player)).isCanceled();
        // The removal drops nothing and ignores tools, unlike a survival break in the game.
        if (!kept) level.removeBlock(pos, false);
        return block + " at " + pos.toShortString() + (kept ? " still stands." : " is gone.");
    }

    /** An explosion takes the non-air blocks at the spot and beside it that listeners leave in its list. */
    private String explode(BlockPos at) {
        // Unlike a real explosion, whose reach depends on its power and on ray tests, only the
        // spot and its six neighbours are candidates.
        List<BlockPos> blocks = new ArrayList<>(Stream.of(at, at.above(), at.below(), at.north(), at.south(),
                at.east(), at.west()).filter(pos -> !level.getBlockState(pos).isAir()).toList());
        int reached = blocks.size();
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, blocks));
        blocks.forEach(pos -> level.removeBlock(pos, false));
        return "Blocks the blast took: " + blocks.size() + " of " + reached + ".";
    }

    /** A piston at the spot extends that way unless a listener cancels it; the pushed blocks move one step. */
    private String piston(BlockPos at, Vec3i direction) {
        PistonStructureResolver resolver = new PistonStructureResolver(level, at, direction);
        if (NeoForge.EVENT_BUS.post(new PistonEvent.Pre(level, resolver)).isCanceled() || !resolver.resolve()) {
            return "The piston does not move.";
        }
        List<BlockPos> pushed = resolver.getToPush();
        List<BlockState> states = pushed.stream().map(level::getBlockState).toList();
        pushed.forEach(pos -> level.removeBlock(pos, false));
        for (int i = 0; i < pushed.size(); i++) {
            // Blocks jump one step at once; neither the game's moving-piston stage nor the piston
            // head is placed here.
            level.setBlock(pushed.get(i).offset(direction.getX(), direction.getY(), direction.getZ()), states.get(i),
                    Block.UPDATE_CLIENTS);
        }
        return "The piston extends. Blocks pushed: " + pushed.size() + ".";
    }

    /** The player kills the nearest living entity that is not a player. */
    private void kill() {
        // The target is the nearest live non-player rather than whatever the player aims at, and a
        // single hit equal to its full health kills it.
        LivingEntity target = level.getAllEntities().stream()
                .filter(e -> e instanceof LivingEntity living && !(e instanceof Player) && living.isAlive())
                .map(e -> (LivingEntity) e)
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(player.position())))
                .orElseThrow(() -> new IllegalStateException("nothing to kill"));
        target.hurt(level.damageSources().playerAttack(player), target.getHealth());
        tick(0);
    }

    /** The boss bars the player is shown, when they differ from the last ones printed. */
    private String bossBars() {
        StringBuilder now = new StringBuilder();
        for (BossEvent bar : player.bossBars) {
            now.append("[boss bar] ").append(bar.getName().getString())
                    .append(" (").append(Math.round(bar.getProgress() * 100)).append("%)\n");
        }
        if (now.isEmpty() && !bossBars.isEmpty()) now.append("[boss bar] none\n");
        if (now.toString().equals(bossBars)) return "";
        bossBars = now.toString();
        return bossBars;
    }

    /** The open screen's buttons and drawn text with their positions. */
    public String describeScreen() {
        GuiGraphics graphics = new GuiGraphics(minecraft.windowWidth, minecraft.windowHeight);
        minecraft.screen.render(graphics, -1, -1, 0.0F);
        StringBuilder out = new StringBuilder("[screen " + minecraft.screen.getClass().getSimpleName() + "]\n");
        List<String> buttons = new ArrayList<>();
        for (Object child : minecraft.screen.children()) {
            if (child instanceof AbstractWidget w && w.visible) {
                buttons.add("  [" + w.getMessage().getString() + (w.active ? "" : " (off)") + "] at "
                        + (w.getX() + w.getWidth() / 2) + " " + (w.getY() + w.getHeight() / 2));
            }
        }
        out.append(String.join("\n", buttons)).append('\n');
        for (GuiGraphics.DrawnText text : graphics.texts) {
            out.append("  \"").append(text.text()).append("\" at ").append(text.x()).append(' ').append(text.y()).append('\n');
        }
        return out.toString();
    }
}
