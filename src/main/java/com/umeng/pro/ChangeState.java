package com.umeng.pro;

/**
 * Has only these two states; there is no idle or failed value.
 */
public enum ChangeState {

    changing,//正在改变
    changed;//改变完成
}
