package com.umeng.pro;

import java.util.Arrays;

public class JpegOrientationReader {

    private static final byte[] JPEG_HEADER = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    /**
     * Reads the Exif orientation of a JPEG image and returns it in degrees.
     */
    public static int readOrientation(byte[] jpeg) {
        // Null, malformed and missing data all return 0, the same as an upright image.
        if (jpeg == null) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // Walk the JPEG markers.
        while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
            int marker = jpeg[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                // offset already points at this fill byte, so the next pass reads it as the
                // prefix.
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = readIntBytes(jpeg, offset, 2, false);
            if (length < 2 || offset + length > jpeg.length) {
                DebugLog.log("Invalid length");
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8
                    && readIntBytes(jpeg, offset + 2, 4, false) == 0x45786966
                    && readIntBytes(jpeg, offset + 6, 2, false) == 0) {
                // Skips the 2 length bytes and the 6-byte identifier, so a segment length of 100
                // leaves 92 bytes of TIFF data.
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            // Resetting length means that running out of markers skips the Exif parsing below.
            length = 0;
        }

        // Parse the Exif data.
        if (length > 8) {
            // Identify the byte order.
            int tag = readIntBytes(jpeg, offset, 4, false);
            // The TIFF header must be one of the two byte-order marks. The first selects
            // little-endian for every later read.
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                DebugLog.log("Invalid byte order");
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // Get the offset and check if it is reasonable.
            int count = readIntBytes(jpeg, offset + 4, 4, littleEndian) + 2;
            if (count < 10 || count > length) {
                DebugLog.log("Invalid offset");
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = readIntBytes(jpeg, offset - 2, 2, littleEndian);
            // Each IFD entry is 12 bytes: tag, type, count and value.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = readIntBytes(jpeg, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    // The orientation is the first two bytes of the entry's value field.
                    int orientation = readIntBytes(jpeg, offset + 8, 2, littleEndian);
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    // Other values, including the mirrored ones, fall back to 0.
                    DebugLog.log("Unsupported orientation");
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }

        DebugLog.log("Orientation not found");
        return 0;
    }

    /**
     * Checks only the leading FF D8 FF; null or arrays shorter than three bytes are rejected.
     */
    public static boolean isJpeg(byte[] jpeg) {
        if (jpeg == null || jpeg.length < 3) return false;

        byte[] header = new byte[] {jpeg[0], jpeg[1], jpeg[2]};
        return Arrays.equals(JPEG_HEADER, header);
    }

    /**
     * Reads length unsigned bytes into an int, little-endian when byteOrder is true. Bytes 01 02
     * give 0x0102, or 0x0201 when little-endian. There is no bounds check.
     */
    private static int readIntBytes(byte[] bytes, int offset, int length, boolean byteOrder) {
        int from, to, step;
        if (byteOrder) {
            from = length - 1;
            to = -1;
            step = -1;
        } else {
            from = 0;
            to = length;
            step = 1;
        }

        int result = 0;
        for (int i = from; i != to; i += step) {
            // Java makes signed byte in default, so we make it unsigned here.
            result = result << 8 | (bytes[offset + i] & 0xFF);
        }

        return result;
    }
}
