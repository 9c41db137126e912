package com.umeng.pro;

/**
 * The engine's seat module.
 */
public interface Module {
}
