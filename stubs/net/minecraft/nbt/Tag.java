// Stand-in for net.minecraft.nbt.Tag (the real one is not served here).
package net.minecraft.nbt;

/** One NBT value. */
public interface Tag {
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;

    /** The type id (one of the TAG_ constants). */
    byte getId();

    String getAsString();

    /** A deep copy (immutable values return themselves). */
    Tag copy();
}
