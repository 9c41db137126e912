package com.umeng.pro;

/**
 * 标识接口
 */
public interface Marker3 {
}
