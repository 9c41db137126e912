/*
 * Every marshall method here has a calc method that returns exactly the bytes it writes, so a
 * caller can size a buffer first, and an unmarshall method that reads the same layout back. No
 * type tag goes on the wire, so a reader must pass the same element classes the writer used, and
 * no check catches a mismatch. Lists and maps hand each element to one private dispatcher each for
 * writing, reading and sizing, and those three test the kinds in the same order so their results
 * agree.
 */
package sdk.proto.codec.util;

import com.umeng.pro.InvalidProtocolDataException;
import com.umeng.pro.Marshallable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Writes and reads the protocol's values: a string or byte array as a 2-byte length and its bytes,
 * a list as a 4-byte count and its elements, a map as a 4-byte count and its key/value pairs.
 * Elements are Marshallable values, Byte, Short, Integer, Long, String or byte[].
 */
public final class ByteBufferUtils {

    private ByteBufferUtils() {
    }

    public static void marshallString(ByteBuffer out, String value) {
        // A null string is written as length 0, so it reads back as an empty string, not as null.
        marshallBytes(out, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public static String unmarshallString(ByteBuffer in) {
        byte[] bytes = unmarshallBytes(in);
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static int calcStringSize(String value) {
        // The size counts UTF-8 bytes, not chars: "ab" gives 2 + 2 = 4, while one CJK character,
        // three UTF-8 bytes, gives 2 + 3 = 5.
        return value == null ? 2 : 2 + value.getBytes(StandardCharsets.UTF_8).length;
    }

    public static void marshallBytes(ByteBuffer out, byte[] value) {
        if (value == null) {
            out.putShort((short) 0);
        } else {
            // Only the low 16 bits of the length are written, and the bytes follow with no
            // padding.
            out.putShort((short) value.length);
            out.put(value);
        }
    }

    /**
     * A buffer too short throws BufferUnderflowException.
     */
    public static byte[] unmarshallBytes(ByteBuffer in) {
        // The mask reads the length as unsigned, 0 to 65535: a 40000-byte array was written as the
        // short -25536 and reads back here as 40000.
        int length = in.getShort() & 0xFFFF;
        byte[] bytes = new byte[length];
        in.get(bytes);
        return bytes;
    }

    public static int calcBytesSize(byte[] value) {
        return value == null ? 2 : 2 + value.length;
    }

    public static <T> void marshallList(ByteBuffer out, Collection<T> list, Class<T> type) {
        if (list == null) {
            // A null list is written as count 0 and so reads back as no elements.
            out.putInt(0);
            return;
        }
        out.putInt(list.size());
        for (T element : list) {
            marshallValue(out, element);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void unmarshallList(ByteBuffer in, Collection<T> list, Class<T> type)
            throws InvalidProtocolDataException {
        try {
            int count = in.getInt();
            for (int i = 0; i < count; i++) {
                // Elements are appended to the caller's collection, which is not cleared first; a
                // negative count reads as no elements because the loop never runs.
                list.add((T) unmarshallValue(in, type));
            }
        } catch (BufferUnderflowException e) {
            // A buffer that runs out partway reaches the caller as InvalidProtocolDataException,
            // with elements read so far already added.
            throw new InvalidProtocolDataException(e);
        }
    }

    public static int calcListSize(Collection<?> list) {
        // Four bytes for the count, then each element's own size: two Integers give 4 + 4 + 4 =
        // 12, and the strings "a" and "bc" give 4 + 3 + 4 = 11.
        int size = 4;
        if (list != null) {
            for (Object element : list) {
                size += valueSize(element);
            }
        }
        return size;
    }

    public static <K, V> void marshallMap(ByteBuffer out, Map<K, V> map, Class<V> valueType) {
        if (map == null) {
            out.putInt(0);
            return;
        }
        out.putInt(map.size());
        // Each entry is written key first, then value, in the map's own iteration order.
        for (Map.Entry<K, V> entry : map.entrySet()) {
            marshallValue(out, entry.getKey());
            marshallValue(out, entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    public static <K, V> void unmarshallMap(ByteBuffer in, Map<K, V> map, Class<K> keyType,
                                            Class<V> valueType) throws InvalidProtocolDataException {
        try {
            int count = in.getInt();
            for (int i = 0; i < count; i++) {
                K key = (K) unmarshallValue(in, keyType);
                V value = (V) unmarshallValue(in, valueType);
                // A repeated key replaces the value read earlier, so the map can end with fewer
                // entries than the count said.
                map.put(key, value);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolDataException(e);
        }
    }

    public static int calcMapSize(Map<?, ?> map) {
        int size = 4;
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // A String-to-Integer map holding "k" mapped to 1 gives 4 + 3 + 4 = 11.
                size += valueSize(entry.getKey()) + valueSize(entry.getValue());
            }
        }
        return size;
    }

    /**
     * Marshallable is tested first, so such a value is always written by its own marshall. Any
     * object of an unlisted kind, such as a Boolean, is written as its toString text, and null as
     * an empty string.
     */
    private static void marshallValue(ByteBuffer out, Object value) {
        if (value instanceof Marshallable) {
            ((Marshallable) value).marshall(out);
        } else if (value instanceof Byte) {
            out.put((Byte) value);
        } else if (value instanceof Short) {
            out.putShort((Short) value);
        } else if (value instanceof Integer) {
            out.putInt((Integer) value);
        } else if (value instanceof Long) {
            out.putLong((Long) value);
        } else if (value instanceof byte[]) {
            marshallBytes(out, (byte[]) value);
        } else {
            marshallString(out, value == null ? null : value.toString());
        }
    }

    private static Object unmarshallValue(ByteBuffer in, Class<?> type) throws InvalidProtocolDataException {
        if (Marshallable.class.isAssignableFrom(type)) {
            try {
                // The element class needs a public no-argument constructor; the instance is built
                // reflectively and then fills itself from the buffer, and any reflection failure
                // is rethrown as InvalidProtocolDataException.
                Marshallable value = (Marshallable) type.getDeclaredConstructor().newInstance();
                value.unmarshall(in);
                return value;
            } catch (ReflectiveOperationException e) {
                throw new InvalidProtocolDataException(e);
            }
        } else if (type == Byte.class) {
            return in.get();
        } else if (type == Short.class) {
            return in.getShort();
        } else if (type == Integer.class) {
            return in.getInt();
        } else if (type == Long.class) {
            return in.getLong();
        } else if (type == byte[].class) {
            return unmarshallBytes(in);
        }
        // Every class not matched above, String included, is read as a length-prefixed string.
        return unmarshallString(in);
    }

    /**
     * Mirrors marshallValue case for case, so a list's or map's computed size matches the bytes
     * written, provided each Marshallable's size agrees with its marshall.
     */
    private static int valueSize(Object value) {
        if (value instanceof Marshallable) {
            return ((Marshallable) value).size();
        } else if (value instanceof Byte) {
            return 1;
        } else if (value instanceof Short) {
            return 2;
        } else if (value instanceof Integer) {
            return 4;
        } else if (value instanceof Long) {
            return 8;
        } else if (value instanceof byte[]) {
            return calcBytesSize((byte[]) value);
        }
        return calcStringSize(value == null ? null : value.toString());
    }
}
