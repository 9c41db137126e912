package com.umeng.pro;

/**
 * A listener of V that can also switch its display by an integer state code.
 */
public interface StatefulView<V extends StateModel> extends Listener<V> {

    /**
     * 展示与状态码对应的视图。
     *
     * @param state 状态码
     */
    void showState(int state);
}
