// Stand-in for net.minecraft.client.Minecraft (the real one is not served here).
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import org.jetbrains.annotations.Nullable;

/**
 * The client: its level, player, open screen, options and the services the mod draws with. The
 * last one built is the instance. The player is the host's one player object, shared with the
 * server.
 */
public class Minecraft {
    @Nullable
    private static Minecraft instance;

    @Nullable
    public ClientLevel level;
    @Nullable
    public Player player;
    @Nullable
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    /** The GUI size screens are laid out in. */
    public final int windowWidth;
    public final int windowHeight;
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final SoundManager soundManager = new SoundManager();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    /** Host: builds the client with a window of the given GUI size and makes it the instance. */
    public Minecraft(int windowWidth, int windowHeight) {
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
        instance = this;
    }

    /** The client, or null while none was built (a server-only run). */
    public static Minecraft getInstance() {
        return instance;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** Opens the screen, laid out for the window, or closes the open one when null. */
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, windowWidth, windowHeight);
    }

    /**
     * Host: the server opened a menu. Builds the client menu from the bytes the server wrote, and
     * opens the screen registered for the menu type.
     */
    public <T extends AbstractContainerMenu> void openMenuFromServer(MenuType<T> type, int containerId,
                                                                     Component title, RegistryFriendlyByteBuf data) {
        if (player == null) throw new IllegalStateException("No client player");
        T menu = type.create(containerId, player.getInventory(), data);
        Screen opened = RegisterMenuScreensEvent.createScreen(type, menu, player.getInventory(), title);
        if (opened == null) throw new IllegalStateException("No screen registered for " + type);
        setScreen(opened);
    }

    /** Host: one client tick runs the level's tickers, then the open screen's tick. */
    public void tick() {
        if (level != null) level.tick();
        if (screen != null) screen.tick();
    }

    /**
     * Host: runs the registered renderer of every block entity in the client level, each with the
     * pose at its block's corner and full light.
     */
    public void renderBlockEntities(float partialTick, MultiBufferSource buffers) {
        if (level == null) return;
        for (BlockEntity blockEntity : level.blockEntities()) {
            BlockEntityRenderer<BlockEntity> renderer = renderer(blockEntity.getType());
            if (renderer == null) continue;
            PoseStack pose = new PoseStack();
            pose.translate(blockEntity.getBlockPos().getX(), blockEntity.getBlockPos().getY(),
                    blockEntity.getBlockPos().getZ());
            renderer.render(blockEntity, partialTick, pose, buffers, LightTexture.FULL_BRIGHT,
                    OverlayTexture.NO_OVERLAY);
        }
    }

    /** The renderer for the type, made once from its registered provider; null when none. */
    @SuppressWarnings("unchecked")
    @Nullable
    private BlockEntityRenderer<BlockEntity> renderer(BlockEntityType<?> type) {
        return (BlockEntityRenderer<BlockEntity>) renderers.computeIfAbsent(type, key -> {
            BlockEntityRendererProvider<?> provider =
                    EntityRenderersEvent.RegisterRenderers.getProvider((BlockEntityType<BlockEntity>) key);
            return provider == null ? null : provider.create(new BlockEntityRendererProvider.Context());
        });
    }
}
