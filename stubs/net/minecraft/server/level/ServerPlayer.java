// Stand-in for net.minecraft.server.level.ServerPlayer (the real one is not served here).
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
}
