// Stand-in for net.minecraft.nbt.CompoundTag (the real one is not served here).
package net.minecraft.nbt;

public class CompoundTag implements Tag {
}
