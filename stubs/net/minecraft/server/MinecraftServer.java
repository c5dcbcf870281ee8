// Stand-in for net.minecraft.server.MinecraftServer (the real one is not served here).
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.jetbrains.annotations.Nullable;

/**
 * The server: one overworld, the player list and a queue of work to run at the end of the next
 * tick. The newest server is available through current() for the host.
 */
public class MinecraftServer {
    private static MinecraftServer current;

    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private final Queue<Runnable> work = new ArrayDeque<>();
    private final @Nullable GameProfile singleplayerOwner;

    /** A server whose singleplayer owner (the integrated-server host) is the given profile, or none. */
    public MinecraftServer(@Nullable GameProfile singleplayerOwner) {
        this.singleplayerOwner = singleplayerOwner;
        current = this;
    }

    /** The server created last. */
    public static MinecraftServer current() {
        return current;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** The level for a dimension, or null when it is not the overworld. */
    public @Nullable ServerLevel getLevel(ResourceKey<Level> dimension) {
        return Level.OVERWORLD.equals(dimension) ? overworld : null;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public boolean isSingleplayerOwner(GameProfile profile) {
        return singleplayerOwner != null && singleplayerOwner.getName().equals(profile.getName());
    }

    /** Queues work to run at the end of the next tick. */
    public void execute(Runnable task) {
        work.add(task);
    }

    /**
     * One server tick (host): the overworld ticks, then ServerTickEvent.Post, then
     * PlayerTickEvent.Post for each player, then the queued work.
     */
    public void tick() {
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            // Only now does the player's position become its position before the next tick.
            player.xo = player.getX();
            player.yo = player.getY();
            player.zo = player.getZ();
        }
        runQueuedWork();
    }

    /** Runs the queued work now (host). */
    public void runQueuedWork() {
        while (!work.isEmpty()) {
            work.poll().run();
        }
    }
}
