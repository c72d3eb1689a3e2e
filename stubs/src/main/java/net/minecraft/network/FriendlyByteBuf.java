// Stand-in for the game's class of that name: a growable byte buffer that payloads are encoded
// into and decoded from, with the game's VarInt/VarLong and UTF-8 layouts.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public void writeByte(int value) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) value;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Buffer underflow");
        return bytes[readerIndex++];
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public void writeLong(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (value >>> shift));
    }

    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) value = value << 8 | (readByte() & 0xFF);
        return value;
    }

    public void writeVarLong(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte((int) value);
    }

    public long readVarLong() {
        long value = 0;
        for (int shift = 0; shift < 70; shift += 7) {
            byte b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarLong too big");
    }

    public void writeVarInt(int value) {
        writeVarLong(value & 0xFFFFFFFFL);
    }

    /**
     * Reads up to ten bytes and keeps the low 32 bits; the game rejects a VarInt longer than five
     * bytes as too big.
     */
    public int readVarInt() {
        return (int) readVarLong();
    }

    public void writeByteArray(byte[] array) {
        writeVarInt(array.length);
        for (byte b : array) writeByte(b);
    }

    public byte[] readByteArray() {
        int length = readVarInt();
        if (length < 0 || length > writerIndex - readerIndex) {
            throw new IllegalStateException("Byte array length " + length + " exceeds what is left");
        }
        byte[] array = Arrays.copyOfRange(bytes, readerIndex, readerIndex + length);
        readerIndex += length;
        return array;
    }

    /**
     * No length check here, unlike the game, which throws for a string over 32767 characters.
     */
    public void writeUtf(String text) {
        writeByteArray(text.getBytes(StandardCharsets.UTF_8));
    }

    public String readUtf() {
        return new String(readByteArray(), StandardCharsets.UTF_8);
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }
}
