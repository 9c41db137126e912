package com.umeng.pro;

/**
 * None stands apart from Close, so checks for a closed state must decide how None counts.
 */
public enum OpenState {
    None,       //无
    Open,       //打开
    Close,      //关闭
    Disable     //禁用
}
