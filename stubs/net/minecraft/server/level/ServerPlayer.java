// Stand-in for net.minecraft.server.level.ServerPlayer (the real one is not served here).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.BossEvent;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * A player on the server. Everything the player is shown is recorded in {@link #shown} as resolved
 * text: chat lines as they are, action-bar messages and titles with a "[action bar] ",
 * "[title] " or "[subtitle] " prefix.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final Connection connection = new Connection();
    /** What the player was shown, oldest first. */
    public final List<String> shown = new ArrayList<>();
    /** Chat lines as sent, with their styles (click actions), oldest first. */
    public final List<Component> chat = new ArrayList<>();
    /** The boss bars shown to this player. */
    public final Set<BossEvent> bossBars = new LinkedHashSet<>();
    /** Operator level 0..4; 0 is a normal player. */
    public int permissionLevel;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level;
    }

    /**
     * A player already on the server is moved as by its client: the position before the move stays
     * in xo/yo/zo until the host has posted the tick's player event. A joining player is placed.
     */
    @Override
    public void moveTo(double x, double y, double z) {
        if (!server.getPlayerList().getPlayers().contains(this)) {
            super.moveTo(x, y, z);
            return;
        }
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Keeps xo/yo/zo: the host moves them on after the player's tick event (MinecraftServer.tick). */
    @Override
    public void tick() {
        double px = xo, py = yo, pz = zo;
        super.tick();
        xo = px;
        yo = py;
        zo = pz;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
        shown.add(message.getString());
    }

    /** Shows the message in chat, or on the action bar when actionBar is set. */
    public void displayClientMessage(Component message, boolean actionBar) {
        shown.add(actionBar ? "[action bar] " + message.getString() : message.getString());
    }

    /** Plays a sound that only this player hears; nothing records it here. */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * Opens a menu: builds the server menu, writes the extra data, and has the client build its
     * copy from those bytes and open the screen registered for the menu type.
     */
    public void openMenu(SimpleMenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        containerMenu = menu;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        Minecraft client = Minecraft.getInstance();
        if (client != null) client.openMenuFromServer(menu.getType(), menu.containerId, provider.getDisplayName(), buf);
    }

    /** Closes the open menu here and its screen on the client. */
    @Override
    public void closeContainer() {
        super.closeContainer();
        Minecraft client = Minecraft.getInstance();
        if (client != null) client.setScreen(null);
    }

    /** The player's network connection; packets sent to it are recorded as what the player sees. */
    public class Connection {

        /** Titles and subtitles go to {@link #shown}; other packets have nothing to show. */
        public void send(Packet<?> packet) {
            if (packet instanceof ClientboundSetTitleTextPacket title) {
                shown.add("[title] " + title.text().getString());
            } else if (packet instanceof ClientboundSetSubtitleTextPacket subtitle) {
                shown.add("[subtitle] " + subtitle.text().getString());
            }
        }
    }
}
