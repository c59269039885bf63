/*
 * Parses an image container header from a byte array: a block of little-endian offsets and counts,
 * an 18-byte signature, then ChunkHeader records read until one fails its magic check. With
 * exactly two chunks it also checks for an extension marker and reads the extension's offset and
 * size. Parsing runs only when isValid is true; otherwise every field keeps its default and chunks
 * stays null.
 */
package app.ble.parser;

import com.bugfender.sdk.MyBugfender;

import devices.DeviceUtils;

import java.io.IOException;
import java.util.ArrayList;

public final class ImageHeader {

    public boolean reservedFlag;
    byte[] headerBytes;
    byte[] trailerBytes;
    public int headerLength;
    public boolean isValid;
    public long dataOffset;
    public long dataSize;
    public long paletteOffset;
    public long paletteLength;
    public long imageCount;
    public String signature;
    public boolean hasExtension;
    public int extensionOffset;
    public int extensionSize;
    public ChunkHeader[] chunks;

    public ImageHeader(byte[] data) {
        byte[] magic = headerBytes = new byte[]{};
        trailerBytes = new byte[]{};
        boolean extended = false;
        headerLength = 0;
        isValid = DeviceUtils.matchesAt(data, 0, magic);
        ArrayList<ChunkHeader> list = new ArrayList<>();
        if (isValid) {
            BinaryReader reader = null;
            try {
                reader = new BinaryReader(data);
                // These 4 bytes are skipped; the five uint32 fields, the 18-byte signature and 2
                // more skipped bytes put the first chunk at offset 44.
                reader.readUInt32LE();
                dataOffset = reader.readUInt32LE();
                dataSize = reader.readUInt32LE();
                paletteOffset = reader.readUInt32LE();
                paletteLength = reader.readUInt32LE();
                imageCount = reader.readUInt32LE();
                try {
                    signature = reader.readString(18);
                } catch (IOException e) {
                    MyBugfender.Log.e("ImageHeader", e);
                }
                reader.readUShortLE();
                // read chunk headers until the magic no longer matches
                while (true) {
                    // At end of data read() returns -1, so the magic adds up to a negative number,
                    // fails the check and ends the loop.
                    ChunkHeader chunk = new ChunkHeader();
                    if (!chunk.parse(reader)) {
                        break;
                    }
                    list.add(chunk);
                }
                if (list.size() == 2) {
                    try {
                        // The failed magic check has already used 4 bytes; these 4 are skipped,
                        // and the next byte must be 2 for the extension fields to be read.
                        reader.readString(4);
                        if ((byte) reader.read() == 2) {
                            extended = true;
                        }
                        // hasExtension is set only in this branch, so for any chunk count other
                        // than two it stays false.
                        hasExtension = extended;
                        if (extended) {
                            reader.read();
                            extensionOffset = reader.readUShortLE();
                            extensionSize = reader.readUShortLE();
                        }
                    } catch (IOException e) {
                        MyBugfender.Log.e("ImageHeader", e);
                    }
                }
                // Set to 512 regardless of how many bytes were consumed.
                headerLength = 512;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        MyBugfender.Log.e("ImageHeader", e);
                    }
                }
            }
            chunks = list.toArray(new ChunkHeader[list.size()]);
        }
    }
}
