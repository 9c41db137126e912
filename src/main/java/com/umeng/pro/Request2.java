package com.umeng.pro;

/**
 * A request a ResultFilter matches.
 */
public interface Request2 {
}
