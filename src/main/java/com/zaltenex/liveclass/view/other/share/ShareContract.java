/*
 * Pairs the share dialog view with a presenter that turns a chosen share channel into an
 * Observable of share info for the view to act on.
 */
package com.zaltenex.liveclass.view.other.share;

import com.zaltenex.ghost.presenter.base.Destroyable;
import com.zaltenex.ghost.presenter.base.LoadCallback;
import com.zaltenex.edu.component.share.ShareInfo2;
import com.zaltenex.edu.component.share.ShareChannel;

import rx.Observable;

public class ShareContract {

    interface View2 extends Destroyable<Presenter> {

        void dismiss();
    }

    public interface Presenter extends LoadCallback<View2> {

        Observable<ShareInfo2> share(ShareChannel shareType);
    }
}
