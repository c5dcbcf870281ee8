// Stand-in for net.minecraft.world.item.component.CustomData (the real one is not served here).
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/** A stack component holding free-form NBT; it keeps its own copy. */
public final class CustomData {
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag.copy());
    }

    public CompoundTag copyTag() {
        return tag.copy();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomData other && tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }
}
