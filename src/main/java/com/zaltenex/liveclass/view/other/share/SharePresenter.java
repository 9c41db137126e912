/*
 * Hands share requests for a channel to ShareComponent and relays CloseEvent to the attached view.
 * The bus subscription lasts until the presenter is destroyed; onStart detaches the view, after
 * which CloseEvent is ignored.
 */
package com.zaltenex.liveclass.view.other.share;

import com.zaltenex.ghost.presenter.base.DestroyNotifier;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.edu.component.share.ShareComponent;
import com.zaltenex.edu.component.share.ShareInfo2;
import com.zaltenex.edu.component.share.ShareChannel;
import com.zaltenex.liveclass.model.event.share.CloseEvent;

import rx.Observable;
import rx.functions.Action1;

public class SharePresenter extends DestroyNotifier implements ShareContract.Presenter {

    private ShareComponent service;
    private ShareContract.View2 view;

    public SharePresenter(ShareComponent service) {
        this.service = service;

        EventBus.getDefault().toObservable(CloseEvent.class)
                .takeUntil(getDestroyObservable())
                .subscribe(new Action1<CloseEvent>() {
                    @Override
                    public void call(CloseEvent closeEvent) {
                        if (view != null) {
                            // Calls the view's dismiss, which in SharePanel shows the share
                            // dialog.
                            view.dismiss();
                        }
                    }
                });
    }

    @Override
    public void attachView(ShareContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view = null;
    }


    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public Observable<ShareInfo2> share(ShareChannel shareType) {
        return service.requestShareInfo(shareType);
    }

}
