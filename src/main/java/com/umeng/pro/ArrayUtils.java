/*
 * Static helpers for null-tolerant equality, binary search over the first N entries of sorted int
 * or long arrays, and rounding a requested capacity up to a value 12 below a power of two.
 */
package com.umeng.pro;

class ArrayUtils {
	static final int[] EMPTY_INTS = new int[0];
	static final long[] EMPTY_LONGS = new long[0];
	static final Object[] EMPTY_OBJECTS = new Object[0];

	public static boolean equalsNullSafe(Object a, Object b) {
		return a == b || a != null && a.equals(b);
	}

	public static int idealIntArraySize(int need) {
		return idealByteArraySize(need * 4) / 4;
	}

	public static int idealLongArraySize(int need) {
		return idealByteArraySize(need * 8) / 8;
	}

	static int binarySearchInts(int[] v, int N, int value) {
		int lo = 0;
		int hi = N - 1;
		while (lo <= hi) {
			int mid = lo + hi >>> 1;
			int midVal = v[mid];
			if(midVal < value) {
				lo = mid + 1;
			} else if(midVal > value) {
				hi = mid - 1;
			} else {
				return mid;
			}
		}
		// Not found: ~lo gives a negative insertion point. For example, searching 5 in [1,3,7]
		// ends with lo=2 and returns -3.
		return ~lo;
	}

	static int binarySearchLongs(long[] v, int N, long value) {
		int lo = 0;
		int hi = N - 1;
		while (lo <= hi) {
			int mid = lo + hi >>> 1;
			long midVal = v[mid];
			if(midVal < value) {
				lo = mid + 1;
			} else if(midVal > value) {
				hi = mid - 1;
			} else {
				return mid;
			}
		}
		return ~lo;
	}

	public static int idealByteArraySize(int need) {
		for (int i = 4; i < 32; i++) {
			// Example with need 20: i=4 allows 4 and i=5 allows 20, so 20 is returned. A need past
			// every bound comes back unchanged.
			if (need <= (1 << i) - 12) {
				return (1 << i) - 12;
			}
		}
		return need;
	}
}
