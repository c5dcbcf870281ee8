// Stand-in for net.minecraft.server.level.ServerLevel (the real one is not served here).
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
}
