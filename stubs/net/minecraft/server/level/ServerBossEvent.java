// Stand-in for net.minecraft.server.level.ServerBossEvent (the real one is not served here).
package net.minecraft.server.level;

import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
}
