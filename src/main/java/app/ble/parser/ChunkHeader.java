/*
 * Decodes one fixed 20-byte chunk record from a BinaryReader into public fields. The record opens
 * with a 4-byte little-endian magic that must equal expectedMagic.
 */
package app.ble.parser;

final class ChunkHeader {

    private static long expectedMagic = 0x01ABCDEFL;
    public int kind;
    public int version;

    public int width; // 1 byte
    public int height; // 1 byte

    public int depth; // 1byte
    public int channels;

    public int paletteSize;

    public int format;

    public int rowBytes;

    public int compression;

    public int dataSize;

    boolean parse(BinaryReader reader) {
        // On a mismatch the four magic bytes are already consumed and the other fields keep their
        // old values, so a scan over chunks stops 4 bytes past the last record.
        final long magic = reader.readUInt32LE();
        if (magic != expectedMagic)
            return false;

        this.kind = reader.read();
        this.version = reader.read();
        this.width = reader.read();
        this.height = reader.read();
        this.depth = reader.read();
        this.channels = reader.read();
        this.paletteSize = reader.readUShortLE();
        this.format = reader.read();
        reader.read(); // reserved.
        this.rowBytes = reader.readUShortLE();
        this.compression = reader.read();
        reader.read(); // reserved
        this.dataSize = reader.readUShortLE();

        return true;
    }
}
