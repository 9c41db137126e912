/*
 * Presenter type for the notice panel; it receives its NoticeViewContract view through
 * ResultCallback.
 */
package com.zaltenex.edu.module.notice.view;

import com.umeng.pro.ResultCallback;

public interface NoticePresenter extends ResultCallback<NoticeViewContract> {
}
