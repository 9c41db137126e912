package com.umeng.pro

/**
 * Compares two nullable strings; two nulls are equal, optionally ignoring case.
 */
fun equalsOrIgnoreCase(a: String?, b: String?, ignoreCase: Boolean = false): Boolean = if (a == null) {
    b == null
} else {
    // A null b never matches a non-null a, in either mode, so only two nulls compare equal.
    if (!ignoreCase) a == b else a.equals(b, true)
}

/**
 * Region comparison that only passes the ignoreCase flag on when it is set.
 */
fun String.regionMatches(thisOffset: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean = if (!ignoreCase) {
    (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
} else {
    (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
}
