// Stand-in for net.minecraft.nbt.CompoundTag (the real one is not served here).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * Named tags. Reading a missing or differently typed key gives the type's empty value (getUUID
 * throws instead).
 */
public final class CompoundTag implements Tag {
    /**
     * Insertion-ordered, so getAllKeys and getAsString follow the put order; the game's
     * CompoundTag keeps a hash map with no fixed order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** Whether the key holds a tag of that type id. */
    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && tag.getId() == type;
    }

    public @Nullable Tag get(String key) {
        return tags.get(key);
    }

    public Tag put(String key, Tag tag) {
        return tags.put(key, Objects.requireNonNull(tag));
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, new ValueTag(TAG_BYTE, (byte) (value ? 1 : 0)));
    }

    public void putInt(String key, int value) {
        tags.put(key, new ValueTag(TAG_INT, value));
    }

    public void putLong(String key, long value) {
        tags.put(key, new ValueTag(TAG_LONG, value));
    }

    public void putDouble(String key, double value) {
        tags.put(key, new ValueTag(TAG_DOUBLE, value));
    }

    public void putString(String key, String value) {
        tags.put(key, StringTag.valueOf(Objects.requireNonNull(value)));
    }

    public void putLongArray(String key, long[] value) {
        // The array is copied in here, and getLongArray copies it out; the game's tag shares the
        // caller's array.
        tags.put(key, new ValueTag(TAG_LONG_ARRAY, value.clone()));
    }

    public void putUUID(String key, UUID value) {
        // Keeps the UUID object itself under the int-array id, where the game stores it as four
        // ints.
        tags.put(key, new ValueTag(TAG_INT_ARRAY, Objects.requireNonNull(value)));
    }

    public boolean getBoolean(String key) {
        return number(key).byteValue() != 0;
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public long getLong(String key) {
        return number(key).longValue();
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag string ? string.getAsString() : "";
    }

    public long[] getLongArray(String key) {
        return tags.get(key) instanceof ValueTag v && v.value() instanceof long[] longs ? longs.clone() : new long[0];
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof ValueTag v && v.value() instanceof UUID;
    }

    public UUID getUUID(String key) {
        if (tags.get(key) instanceof ValueTag v && v.value() instanceof UUID uuid) {
            return uuid;
        }
        throw new IllegalArgumentException("Expected UUID-Tag at " + key);
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /** The list at key when its elements have the given type id (or it is empty), else a new empty list. */
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.elementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    private Number number(String key) {
        return tags.get(key) instanceof ValueTag v ? v.number() : 0;
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public String getAsString() {
        // Gives map text such as {a=1}, not the game's SNBT text.
        return tags.toString();
    }
}
