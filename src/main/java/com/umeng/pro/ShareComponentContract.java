package com.umeng.pro;

import com.zaltenex.edu.component.share.ShareChannel;
import com.zaltenex.edu.component.share.ShareInfo2;

import rx.Observable;

/**
 * The share dialog and the presenter that asks the share component for share info.
 */
public interface ShareComponentContract {

    interface Presenter extends ResultCallback<ShareView> {
        Observable<ShareInfo2> requestShare(ShareChannel channel);
    }
}
