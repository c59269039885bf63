/*
 * Reads little- and big-endian numbers, hex, text and raw bytes in sequence from a byte array,
 * with one shared stream position. Static helpers test bits and write little-endian integers,
 * length-prefixed strings and doubles to an output stream. Each read moves the position past the
 * bytes it decodes, so callers must read fields in the order they were laid out. Past the end, the
 * inherited read() returns -1, which the single-byte methods turn into 0xFF or add into their
 * sums.
 */
package app.ble.parser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BinaryReader extends ByteArrayInputStream {

    public BinaryReader(byte[] source) {
        super(source);
    }

    public byte[] readBytes(int len) throws IOException {
        byte[] bytes = new byte[len];
        // If fewer than len bytes remain, the tail of the returned array stays zero, and the count
        // actually read is not checked.
        this.read(bytes);
        return bytes;
    }

    public String readHexString(int len) {
        byte data[] = new byte[len];
        this.read(data, 0, len);

        StringBuffer SB = new StringBuffer();

        // Each byte becomes two uppercase hex digits, so len bytes give 2*len characters; bytes
        // 0x0A 0xFF give "0AFF".
        for (int i = 0; i < data.length; i++)
            SB.append(String.format("%02X", data[i]));

        return SB.toString();
    }

    public int readSignedByte() {
        ByteBuffer byteArr = ByteBuffer.allocate(2);
        byteArr.order(ByteOrder.LITTLE_ENDIAN);
        // Only index 0 is filled, and get(0) returns it as a signed byte, so 0xFF yields -1 and
        // 0x7F yields 127.
        byteArr.put((byte) this.read());

        return byteArr.get(0);
    }


    public int readShortLE() {
        ByteBuffer byteArr = ByteBuffer.allocate(2);
        byteArr.order(ByteOrder.LITTLE_ENDIAN);
        // The first byte read is the low byte, and getShort sign-extends, so bytes 0xFF 0x7F give
        // 32767 and 0x00 0x80 give -32768.
        byteArr.put((byte) this.read());
        byteArr.put((byte) this.read());

        return byteArr.getShort(0);
    }

    public int readShortBE() {
        ByteBuffer byteArr = ByteBuffer.allocate(2);
        byteArr.order(ByteOrder.BIG_ENDIAN);
        // Here the first byte read is the high byte, so bytes 0x12 0x34 give 0x1234 = 4660.
        byteArr.put((byte) this.read());
        byteArr.put((byte) this.read());

        return byteArr.getShort(0);
    }

    public long readUInt32LE() {
        // Java evaluates operands left to right, so the first byte read is the least significant.
        // The 256L moves the last term into long arithmetic, so a top byte of 0x80 or more stays
        // positive. Bytes EF CD AB 01 give 0x01ABCDEF.
        return this.read() + (256 * this.read()) + (256 * 256 * this.read()) + (256L * 256 * 256 * this.read());
    }

    public int readSignedByteOnly() {
        ByteBuffer byteArr = ByteBuffer.allocate(1);
        byteArr.order(ByteOrder.LITTLE_ENDIAN);
        byteArr.put((byte) this.read());

        return byteArr.get(0);
    }

    public int readUShortLE() {
        // Left-to-right evaluation makes the first byte the low one: 0x34 then 0x12 gives 0x34 +
        // 256 * 0x12 = 4660.
        return this.read() + 256 * this.read();
    }

    public int readUShortBE() {
        // Big-endian counterpart of readUShortLE: 0x12 then 0x34 gives 4660.
        return 256 * this.read() + this.read();
    }

    public long readLong() throws IOException {
        final byte[] bytes = new byte[8];
        this.read(bytes);

        final byte[] bs = new byte[8];

        // Reversing the eight bytes lets ByteBuffer's default big-endian read produce a
        // little-endian value.
        for (int i = 0; i <= 7; ++i)
            bs[i] = bytes[7 - i];

        return ByteBuffer.wrap(bs).getLong();

    }

    public double readDouble() throws IOException {
        final byte[] bytes = new byte[8];
        this.read(bytes);

        final byte[] bs = new byte[8];

        // Same reversal as readLong, so the eight bytes from writeDouble read back as the value
        // that was written.
        for (int i = 0; i <= 7; ++i)
            bs[i] = bytes[7 - i];


        return ByteBuffer.wrap(bs).getDouble();

    }

    public String readString(int len) throws IOException {
        final byte[] bytes = new byte[len];
        this.read(bytes);
        // Decodes with the platform default charset, which writeString's getBytes() also uses.
        return new String(bytes);

    }


    public int readIntLE() {
        // Each byte is masked and shifted into place, with the first byte lowest; the result is
        // signed, so FF FF FF FF gives -1.
        return (this.read() & 0xFF) | ((this.read() & 0xFF) << 8) | ((this.read() & 0xFF) << 16)
                | ((this.read() & 0xFF) << 24);
    }


    public static Boolean testBit(byte value, int pos) {
        // Bit 0 is the least significant, so testBit(0x05, 2) is true and testBit(0x05, 1) is
        // false.
        return (value & (1 << pos)) != 0;
    }

    public static Boolean isBitSetInt(int value, int pos) {
        // For a negative shifted value an odd remainder is -1, which still counts as set.
        return (value >> pos) % 2 != 0;
    }

    public static void writeInt(ByteArrayOutputStream baos, int value) throws IOException {
        // The int widens to long with sign extension, but only the low 32 bits are written, so -1
        // writes FF FF FF FF.
        writeUInt32LE(baos, value);
    }

    public static void writeUInt32LE(ByteArrayOutputStream baos, long value) throws IOException {
        // Low byte first, the order readUInt32LE and readIntLE read back: 0x01ABCDEF writes EF CD
        // AB 01.
        byte[] bytes = new byte[]{
                (byte) value,
                (byte) (value >>> 8),
                (byte) (value >>> 16),
                (byte) (value >>> 24)
        };
        baos.write(bytes);

    }

    public static void writeString(ByteArrayOutputStream baos, String value) throws IOException {

        byte[] bytes;
        if (value == null)
            bytes = new byte[]{};
        else
            bytes = value.getBytes();

        // A 4-byte little-endian length comes before the bytes, so null or "" writes four zero
        // bytes; a reader must take this count before calling readString with it.
        writeInt(baos, bytes.length);
        if (bytes.length > 0)
            baos.write(bytes);
    }

    public static void writeDouble(ByteArrayOutputStream baos, Double value) throws IOException {

        long longBits = Double.doubleToLongBits(value);
        byte[] bytes = new byte[8];
        // Little-endian, the byte order readDouble reads back.
        for (int i = 0; i < 8; i++)
            bytes[i] = (byte) (longBits >>> (8 * i));
        baos.write(bytes);
    }
}
