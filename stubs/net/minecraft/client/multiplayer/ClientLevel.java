// Stand-in for net.minecraft.client.multiplayer.ClientLevel (the real one is not served here).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/**
 * The client's copy of the level. Its block entities are copies of the server's, kept in step
 * when the host sets it as the server level's clientCopy. Particles are counted by Level.
 */
public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
