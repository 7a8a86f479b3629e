// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer read back in order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private ByteBuffer bytes = ByteBuffer.allocate(64);
    private ByteBuffer room(int n) {
        if (bytes.remaining() < n) {
            ByteBuffer bigger = ByteBuffer.allocate((bytes.capacity() + n) * 2);
            bytes.flip();
            bigger.put(bytes);
            bytes = bigger;
        }
        return bytes;
    }
    /** Switches from writing to reading. */
    public void flip() { bytes.flip(); }
    public boolean isReadable() { return bytes.hasRemaining(); }
    public void writeInt(int v) { room(4).putInt(v); }
    public int readInt() { return bytes.getInt(); }
    public void writeDouble(double v) { room(8).putDouble(v); }
    public double readDouble() { return bytes.getDouble(); }
    public void writeBoolean(boolean v) { room(1).put((byte) (v ? 1 : 0)); }
    public boolean readBoolean() { return bytes.get() != 0; }
    public void writeUtf(String s) {
        byte[] utf = s.getBytes(StandardCharsets.UTF_8);
        // Prefixes a fixed four-byte length, unlike Minecraft, which writes a VarInt and caps
        // strings at 32767 characters.
        writeInt(utf.length);
        room(utf.length).put(utf);
    }
    public String readUtf() {
        byte[] utf = new byte[readInt()];
        bytes.get(utf);
        return new String(utf, StandardCharsets.UTF_8);
    }
}
