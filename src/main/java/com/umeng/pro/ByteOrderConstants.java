/*
 * Holds one shared ByteOrder constant, fixed to little-endian.
 */
package com.umeng.pro;

import java.nio.ByteOrder;

public final class ByteOrderConstants {

    public static final ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
}
