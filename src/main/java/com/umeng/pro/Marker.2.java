package com.umeng.pro;

/**
 * 定义：空的标记接口
 */
public interface Marker {}
