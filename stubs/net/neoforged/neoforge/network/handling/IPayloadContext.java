// Stand-in for net.neoforged.neoforge.network.handling.IPayloadContext (the real one is not served here).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** Where a payload came from, and a way to run work on the receiving thread. */
public interface IPayloadContext {
    /** The player who sent the payload. */
    Player player();

    /** Runs the task on the main thread at a safe point of the tick. */
    void enqueueWork(Runnable task);
}
