package com.umeng.pro;

/**
 * The engine's mic module.
 */
public interface MicService {
}
