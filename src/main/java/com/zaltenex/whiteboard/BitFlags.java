package com.zaltenex.whiteboard;

/**
 * 位操作
 */
public class BitFlags {
    /**
     * 返回0，表示一个标志为0的flags
     *
     * @return flags
     */
    public static long noFlags() {
        return 0;
    }

    /**
     * 判断一个flags是否有某一个标志
     *
     * @param flags 多个标志
     * @param aFlags 判断的标志
     * @return 有该标志返回true，无则返回false
     */
    public static boolean hasFlag(long flags, long aFlags) {
        // Any shared bit counts. For example, hasFlag(0b101, 0b110) is true because bit 0b100 is
        // shared.
        return (flags & aFlags) > 0;
    }

    /**
     * 清除一个flags某个标志
     *
     * @param flags 多个标志的flags
     * @param aFlags 要清除的标志
     * @return 清除某个标志后的flags
     */
    public static long clearFlag(long flags, long aFlags) {
        // Other bits are kept. For example, clearFlag(0b111, 0b010) gives 0b101.
        return flags & ~aFlags;
    }
}
