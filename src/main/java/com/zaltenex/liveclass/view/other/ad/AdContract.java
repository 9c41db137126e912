/*
 * Pairs an ad view that displays a list of notices with a presenter that loads ads into it and
 * supplies the token the view hands to its web content.
 */
package com.zaltenex.liveclass.view.other.ad;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.presenter.base.Destroyable;
import com.zaltenex.ghost.presenter.base.LoadCallback;

import java.util.List;

public class AdContract {
    interface AdView extends Destroyable<AdPresenter> {
        void showAds(List<Notice> ads);
    }

    public interface AdPresenter extends LoadCallback<AdView> {
        String getToken();
    }
}
