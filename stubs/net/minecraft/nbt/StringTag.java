// Stand-in for net.minecraft.nbt.StringTag (the real one is not served here).
package net.minecraft.nbt;

public class StringTag implements Tag {
}
