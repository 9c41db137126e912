package com.zaltenex.edu.app;

/**
 * 应用位置
 */
public enum AppSlot {

    /**
     * 未显示
     */
    None,

    /**
     * 主位置
     */
    Main,

    /**
     * 第二位置
     */
    Second,

    /**
     * 第三位置
     */
    Third,

    /**
     * 固定主位置，用于课件
     */
    FixedMain
}
