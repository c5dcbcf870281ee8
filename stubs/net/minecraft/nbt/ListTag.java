// Stand-in for net.minecraft.nbt.ListTag (the real one is not served here).
package net.minecraft.nbt;

public class ListTag implements Tag {
}
