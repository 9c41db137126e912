/*
 * Computes a 64-bit CRC as a java.util.zip.Checksum, using a reflected table-driven method that
 * takes eight bytes per step. The static block builds eight 256-entry tables once. update folds
 * bytes into crc, getValue reads it and reset clears it. ofStream and ofFile checksum a whole
 * input in 64 KB reads.
 */
package com.umeng.pro;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Checksum;

public class Crc64 implements Checksum {

    private static final long[][] CRC_TABLES = new long[8][256];
    private static final long POLY = 0xC96C5795D7870F42L;

    private long crc = 0;

    static {
        // generate CRC tables from the polynomial
        for (int i = 0; i < 256; i++) {
            long crc = i;
            // Table 0 holds the CRC of each byte value i, found by eight right shifts that XOR in
            // POLY when the low bit is set.
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) == 1) {
                    crc = (crc >>> 1) ^ POLY;
                } else {
                    crc = (crc >>> 1);
                }
            }
            CRC_TABLES[0][i] = crc;
        }

        // generate extra tables for the "slicing-by-8" algorithm
        for (int i = 0; i < 256; i++) {
            long crc = CRC_TABLES[0][i];
            for (int j = 1; j < 8; j++) {
                // Table j gives the effect of byte i followed by j zero bytes, so one step handles
                // eight input bytes.
                crc = (crc >>> 8) ^ CRC_TABLES[0][(int) (crc & 0xff)];
                CRC_TABLES[j][i] = crc;
            }
        }
    }

    public Crc64() {
    }

    public static Crc64 ofStream(InputStream input) throws IOException {
        try {
            Crc64 crc64 = new Crc64();
            byte buffer[] = new byte[64 * 1024];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                crc64.updateChunk(buffer, bytesRead);
            }
            return crc64;
        } finally {
            input.close();
        }
    }

    public static Crc64 ofFile(File file) throws IOException {
        return ofStream(new FileInputStream(file));
    }

    @Override
    public long getValue() {
        return crc;
    }

    @Override
    public void reset() {
        crc = 0;
    }

    @Override
    public void update(int b) {
        // Only the low 8 bits of b are used.
        update(new byte[]{(byte) b}, 0, 1);
    }

    public void updateChunk(byte b[], int size) {
        update(b, 0, size);
    }

    @Override
    public void update(byte b[], int off, int len) {
        // Inverting on entry and exit lets later updates continue from the stored value; for a
        // fresh instance, empty input leaves 0.
        crc = crc ^ -1;
        // For len 13 this runs once over bytes off to off+7, and the loop below handles the other
        // 5.
        while (len >= 8) {
            crc = CRC_TABLES[7][(int) ((crc ^ (b[off] & 0xff)) & 0xff)] ^
                    CRC_TABLES[6][(int) (((crc >>> 8) ^ (b[off + 1] & 0xff)) & 0xff)] ^
                    CRC_TABLES[5][(int) (((crc >>> 16) ^ (b[off + 2] & 0xff)) & 0xff)] ^
                    CRC_TABLES[4][(int) (((crc >>> 24) ^ (b[off + 3] & 0xff)) & 0xff)] ^
                    CRC_TABLES[3][(int) (((crc >>> 32) ^ (b[off + 4] & 0xff)) & 0xff)] ^
                    CRC_TABLES[2][(int) (((crc >>> 40) ^ (b[off + 5] & 0xff)) & 0xff)] ^
                    CRC_TABLES[1][(int) (((crc >>> 48) ^ (b[off + 6] & 0xff)) & 0xff)] ^
                    CRC_TABLES[0][(int) (((crc >>> 56) ^ (b[off + 7] & 0xff)) & 0xff)];
            len -= 8;
            off += 8;
        }

        while (len > 0) {
            // Masking after the XOR drops the byte's sign extension.
            crc = CRC_TABLES[0][(int) ((crc ^ b[off]) & 0xff)] ^ (crc >>> 8);
            off++;
            len--;
        }
        crc = crc ^ -1;
    }
}
