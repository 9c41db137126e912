package com.zaltenex.edu;

/**
 * Waiting is the in-progress state. The other three are final outcomes.
 */
public enum ResultState {
    Waiting,  // 获取中
    Success,  // 获取成功
    Cancel,   // 取消操作
    Fail      // 失败
}
