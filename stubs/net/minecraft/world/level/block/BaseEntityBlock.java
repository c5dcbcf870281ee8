// Stand-in for net.minecraft.world.level.block.BaseEntityBlock (the real one is not served here).
package net.minecraft.world.level.block;

public class BaseEntityBlock extends Block {
}
