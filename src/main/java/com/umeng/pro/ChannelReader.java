/*
 * Reads a UTF-8 key/value payload from the byte buffer that ByteBufferLoader.mapFile returns for
 * an APK file, and looks up one key in it. Calls run readChannel, readChannelValue,
 * readPayloadMap, readPayloadString, readSigningBlock, readSigningBlockPayload. Each layer passes
 * a missing or malformed payload up as null; only I/O and buffer errors throw.
 */
package com.umeng.pro;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ChannelReader {
    public static String readChannel(File apk) throws IOException {
        // Looks up the CHANNEL key, passing this fixed magic through to ByteBufferLoader.mapFile.
        return readChannelValue(apk, "CHANNEL", 2054712097);
    }

    static byte[] readSigningBlockPayload(File apkFile, int magic) throws IOException {
        // A null buffer means there is no block. Otherwise fields are read in order from the
        // buffer's position: a 16-byte UTF-8 marker, an int length, the payload, then the length
        // again.
        ByteBuffer eocd = ByteBufferLoader.mapFile(apkFile, magic);
        if (eocd == null) {
            return null;
        } else {
            byte[] pattern = "Packer Ng Sig V2".getBytes("UTF-8");
            byte[] magicBytes = new byte[pattern.length];
            eocd.get(magicBytes);
            if (!Arrays.equals(pattern, magicBytes)) {
                return null;
            } else {
                int payloadLength = eocd.getInt();
                // Zero or negative lengths are rejected before allocating. A length longer than
                // the remaining buffer throws BufferUnderflowException rather than returning null.
                if (payloadLength <= 0) {
                    return null;
                } else {
                    byte[] payload = new byte[payloadLength];
                    eocd.get(payload);
                    int pattern2 = eocd.getInt();
                    // The trailing copy of the length must match the leading one. For example, 12
                    // then 12 passes, while 12 then 13 returns null.
                    if (pattern2 != payloadLength) {
                        return null;
                    } else {
                        return payload;
                    }
                }
            }
        }
    }

    public static String readPayloadString(File apkFile, int magic) throws IOException {
        byte[] payload = readSigningBlock(apkFile, magic);
        // An empty payload is treated like a missing one, so this returns null rather than an
        // empty string.
        return payload != null && payload.length != 0 ? new String(payload, "UTF-8") : null;
    }

    public static Map<String, String> readPayloadMap(File apkFile, int magic) throws IOException {
        String str = readPayloadString(apkFile, magic);
        return parseKeyValueMap(str);
    }

    static String readChannelValue(File apkFile, String key, int magic) throws IOException {
        Map<String, String> kvMap = readPayloadMap(apkFile, magic);
        return kvMap != null && !kvMap.isEmpty() ? kvMap.get(key) : null;
    }

    public static byte[] readSigningBlock(File apkFile, int magic) throws IOException {
        return readSigningBlockPayload(apkFile, magic);
    }

    public static Map<String, String> parseKeyValueMap(String data) {
        if (data != null && data.length() != 0) {
            Map<String, String> result = new HashMap();
            String[] entries = data.split("\u2219");
            String[] entryArray = entries;
            int count = entries.length;

            for(int index = 0; index < count; ++index) {
                String entry = entryArray[index];
                String[] keyValue = entry.split("\u2218");
                if (keyValue.length == 2) {
                    result.put(keyValue[0], keyValue[1]);
                }
            }

            return result;
        } else {
            return null;
        }
    }

}
