// Stand-in for the numeric and array tags of net.minecraft.nbt (ByteTag, IntTag, LongTag, DoubleTag, IntArrayTag, LongArrayTag), as one helper.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.UUID;

/** A byte, int, long, double, long array or UUID (int array) value kept as its Java value. */
record ValueTag(byte id, Object value) implements Tag {
    @Override
    public byte getId() {
        return id;
    }

    /** The value as a number; 0 for a non-number. */
    Number number() {
        return value instanceof Number n ? n : 0;
    }

    /** Values are never changed in place (arrays are copied on the way in and out). */
    @Override
    public ValueTag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        if (value instanceof long[] longs) {
            return Arrays.toString(longs);
        }
        return value instanceof UUID ? "UUID(" + value + ")" : String.valueOf(value);
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
