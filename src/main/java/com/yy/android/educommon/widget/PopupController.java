/*
 * Lets a provided popup view rebuild its own content or close the popup.
 */
package com.yy.android.educommon.widget;

public interface PopupController {
    /**
     * 刷新
     * <p>刷新后会调用ViewProvider的createView方法，刷新次数作为page</p>
     */
    void refresh();

    /**
     * 关闭popup
     */
    void dismissPopup();
}
