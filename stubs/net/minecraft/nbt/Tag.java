// Stand-in for net.minecraft.nbt.Tag (the real one is not served here).
package net.minecraft.nbt;

public interface Tag {
}
