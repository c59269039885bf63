package bytes;

/**
 * Byte helpers for the advertisement parsers.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** The byte read as 0..255. */
    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }
}
