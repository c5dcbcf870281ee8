// Stand-in for net.minecraft.world.entity.LightningBolt (the real one is not served here).
package net.minecraft.world.entity;

public class LightningBolt extends Entity {
}
