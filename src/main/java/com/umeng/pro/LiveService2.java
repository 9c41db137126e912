package com.umeng.pro;

/**
 * The engine's live (stream push) module.
 */
public interface LiveService2 {
}
