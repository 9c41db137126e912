/*
 * Turns session updates from the SuiteService listener into goods-page loads and buy-count pushes
 * on the attached view. The listener stores visibility, base count and per-goods counts, and each
 * change pushes them again through showEmpty, which sends nothing until counts have arrived. Two
 * bus subscriptions, ended on destroy, show the goods on an ErrorEvent and run the paid-page step
 * on a successful ConfigEvent. onStart detaches the view; onFinish removes the service listener.
 */
package com.zaltenex.liveclass.view.other.goods;

import com.zaltenex.edusdk.PlayerListener;
import com.zaltenex.edusdk.PlayerListenerAdapter;
import com.zaltenex.edusdk.SessionInfo;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.presenter.base.DestroyNotifier;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.liveclass.model.Outcome;
import com.zaltenex.liveclass.event.state.ConfigEvent;
import com.zaltenex.liveclass.event.state.ErrorEvent;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GoodsPresenter extends DestroyNotifier implements GoodsContract.Presenter {

    private GoodsContract.View2 view;
    private SuiteService service;
    private PlayerListener listener;

    private EduLauncher userInfo;

    /**
     * Set by onVisibilityChanged; with baseCount and selectedCounts it is everything showEmpty
     * sends.
     */
    private boolean buyEnabled = false;
    private int baseCount = 0;
    private Map<Integer, Integer> selectedCounts;
    private Map<Integer, Integer> baseCounts;
    /**
     * Title of the last session; reportPurchase sends nothing while it is null.
     */
    private String purchaseToken;

    public GoodsPresenter(SuiteService service, EduLauncher user) {
        this.service = service;
        this.listener = new PlayerListenerAdapter() {
            @Override
            public void onSessionUpdated(boolean isActive, long timeOffset, SessionInfo sessionInfo) {
                handleSessionUpdated(isActive, sessionInfo);
            }

            @Override
            public void onVisibilityChanged(boolean visible, int baseCount) {
                buyEnabled = visible;
                GoodsPresenter.this.baseCount = baseCount;
                showEmpty();
            }

            @Override
            public void onCountsUpdated(Map<Integer, Integer> counts, Map<Integer, Integer> fixedCounts) {
                selectedCounts = counts;
                baseCounts = fixedCounts;
                showEmpty();
            }
        };
        this.service.addListener(listener);

        this.userInfo = user;

        // takeUntil ends the subscription when the presenter is destroyed, and observeOn moves the
        // view call to the main thread.
        EventBus.getDefault().toObservable(ErrorEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ErrorEvent>() {
                    @Override
                    public void call(ErrorEvent errorEvent) {
                        if (view != null) {
                            view.showGoods();
                        }
                    }
                });
        EventBus.getDefault().toObservable(ConfigEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConfigEvent>() {
                    @Override
                    public void call(ConfigEvent configEvent) {
                        if (view != null && configEvent.getResult() == Outcome.Success) {
                            view.onPaySuccess();
                        }
                    }
                });
    }

    @Override
    public void attachView(GoodsContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        this.view = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();

        service.removeListener(listener);
        listener = null;
    }

    /**
     * A null session dismisses the dialog; otherwise the page loads with the session id as teacher
     * id and the level as lesson id, and the counts are pushed again.
     */
    private void handleSessionUpdated(boolean isEnter, SessionInfo sessionInfo) {
        if (sessionInfo == null) {
            view.showEmpty();
            return;
        }

        List<Integer> shoppingGoods = sessionInfo.getItems();

        purchaseToken = sessionInfo.getTitle();

        view.loadGoods(shoppingGoods,
                userInfo.getWechatAppId(),
                userInfo.getAppId(),
                userInfo.getAppVer(),
                userInfo.getAppToken(),
                "" + sessionInfo.getSessionId(),
                "" + sessionInfo.getLevel());

        showEmpty();

        if (isEnter && shoppingGoods != null && shoppingGoods.size() > 0) {
            view.showGoods();
        }

        // An empty list skips showGoods above and dismisses here; a non-empty list on an update
        // that is not an enter leaves the dialog as it was.
        if (shoppingGoods == null || shoppingGoods.size() <= 0) {
            view.showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        // With buyEnabled true, counts {3=2} and baseCount 5, the view gets updateBuyCount(true,
        // {3=2}, 5); before the first onCountsUpdated nothing is sent.
        if (view != null && selectedCounts != null) {
            view.updateBuyCount(buyEnabled, selectedCounts, baseCount);
        }
    }

    @Override
    public void reportPurchase(List<Integer> goods) {
        // Ids come from the page's pay URL through the panel; the session title goes along as the
        // purchase token.
        if (purchaseToken != null) {
            service.reportProductsPurchase(goods, purchaseToken);
        }
    }
}
