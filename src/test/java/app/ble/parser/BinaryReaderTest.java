/*
 * Checks BinaryReader against its own static writers, reading the values back in write order, then
 * checks an unsigned read and a hex read on fixed bytes.
 */
package app.ble.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

/** The little-endian fields that the portal uploads are written with, read back as the SDK reads them. */
public class BinaryReaderTest {

    @Test
    public void writtenFieldsReadBack() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryReader.writeInt(out, 258);
        BinaryReader.writeDouble(out, -0.1276);
        BinaryReader.writeString(out, "3.12");
        BinaryReader.writeString(out, null);
        BinaryReader reader = new BinaryReader(out.toByteArray());
        assertEquals(258, reader.readIntLE());
        assertEquals(-0.1276, reader.readDouble(), 0);
        // A string is written as an int length and then its bytes, so "3.12" reads back as 4
        // before the text.
        assertEquals(4, reader.readIntLE());
        assertEquals("3.12", reader.readString(4));
        // The null string leaves only a length of 0 with no bytes after it.
        assertEquals(0, reader.readIntLE());
        // Nothing is left over, so the writers add no padding.
        assertEquals(0, reader.available());
    }

    @Test
    public void unsigned32BitValueWithItsTopBitSetStaysPositive() {
        // Little-endian, these bytes are 0x80000001; a signed int read would be negative, so the
        // long result shows the top bit kept as value.
        assertEquals(0x80000001L, new BinaryReader(new byte[]{0x01, 0x00, 0x00, (byte) 0x80}).readUInt32LE());
    }

    @Test
    public void hexStringKeepsEveryByte() {
        assertEquals("C464E31000FF", new BinaryReader(new byte[]{(byte) 0xC4, 0x64, (byte) 0xE3, 0x10, 0x00, (byte) 0xFF}).readHexString(6));
    }
}
