// Stand-in for net.minecraft.client.multiplayer.ClientLevel (the real one is not served here).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
}
