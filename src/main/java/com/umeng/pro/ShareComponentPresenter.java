/*
 * Presenter that opens the share UI when a ShareEntryClickEvent arrives and asks ShareComponent
 * for share info per channel. The view is set through accept and cleared in onEnd, so clicks after
 * onEnd are ignored.
 */
package com.umeng.pro;

import com.zaltenex.edu.component.share.ShareChannel;
import com.zaltenex.edu.component.share.ShareComponent;
import com.zaltenex.edu.component.share.ShareInfo2;

import rx.Observable;

public class ShareComponentPresenter extends BaseView implements ShareComponentContract.Presenter {

    private ShareView view;

    private ShareComponent shareComponent;

    public ShareComponentPresenter(ShareComponent shareComponent) {
        this.shareComponent = shareComponent;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onEventMainThread(ShareEntryClickEvent event) {
        if (view != null) {
            view.showShare();
        }
    }

    @Override
    public void onEnd() {
        view = null;
    }

    @Override
    public void accept(ShareView view) {
        this.view = view;
    }

    @Override
    public Observable<ShareInfo2> requestShare(ShareChannel channel) {
        // Returns the component's Observable directly; nothing subscribes to it here.
        return shareComponent.requestShareInfo(channel);
    }
}
