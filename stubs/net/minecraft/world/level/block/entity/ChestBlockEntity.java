// Stand-in for net.minecraft.world.level.block.entity.ChestBlockEntity (the real one is not served here).
package net.minecraft.world.level.block.entity;

public class ChestBlockEntity extends BlockEntity {
}
