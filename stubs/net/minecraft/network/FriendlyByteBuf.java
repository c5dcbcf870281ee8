// Stand-in for net.minecraft.network.FriendlyByteBuf (the real one is not served here).
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** A growable byte buffer: writes append at the end, reads consume from the front. */
public class FriendlyByteBuf {
    /**
     * A plain array that doubles when full, with no size cap or reference counting, unlike the
     * game's Netty-backed buffer.
     */
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void writeByte(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
    }

    private byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer (" + writerIndex + " bytes)");
        }
        return bytes[readerIndex++];
    }

    private void writeLong(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) {
            writeByte((int) (value >>> shift));
        }
    }

    private long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = value << 8 | readByte() & 0xFF;
        }
        return value;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    /** Seven bits per byte, low bits first; the high bit marks that more follow. */
    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public FriendlyByteBuf writeDouble(double value) {
        writeLong(Double.doubleToLongBits(value));
        return this;
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    /** A VarInt byte count, then UTF-8; at most maxLength characters. */
    public FriendlyByteBuf writeUtf(String value, int maxLength) {
        // Only the character count is checked; the game's writer also rejects UTF-8 longer than
        // three bytes per allowed character.
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] utf = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf.length);
        for (byte b : utf) {
            writeByte(b);
        }
        return this;
    }

    public String readUtf(int maxLength) {
        int length = readVarInt();
        if (length < 0 || length > maxLength * 3 || length > writerIndex - readerIndex) {
            // An IllegalStateException here, where the game's buffer throws Netty's
            // DecoderException.
            throw new IllegalStateException("Bad string length " + length);
        }
        String value = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        if (value.length() > maxLength) {
            throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        return value;
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) {
        return writeUtf(id.toString(), Short.MAX_VALUE);
    }

    public ResourceLocation readResourceLocation() {
        String text = readUtf(Short.MAX_VALUE);
        ResourceLocation id = ResourceLocation.tryParse(text);
        if (id == null) {
            // Text that does not parse raises an IllegalStateException here, where the game throws
            // a ResourceLocationException.
            throw new IllegalStateException("Bad resource location: " + text);
        }
        return id;
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeLong(pos.asLong());
        return this;
    }

    public BlockPos readBlockPos() {
        return BlockPos.of(readLong());
    }
}
