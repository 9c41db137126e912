/*
 * Pairs the goods panel's view and presenter: the presenter feeds the view goods ids, login fields
 * and buy counts, and the view sends the goods chosen for payment back through reportPurchase.
 */
package com.zaltenex.liveclass.view.other.goods;

import com.zaltenex.ghost.presenter.base.Destroyable;
import com.zaltenex.ghost.presenter.base.LoadCallback;

import java.util.List;
import java.util.Map;

public class GoodsContract {

    interface View2 extends Destroyable<Presenter> {

        void showGoods();

        void loadGoods(List<Integer> shoppingGoods, String wechatAppId, String appId, String version, String token, String teacherId, String lessonId);

        void updateBuyCount(boolean gotoBuy, Map<Integer, Integer> buttonCounts, int totalCount);

        void showEmpty();

        void onPaySuccess();
    }

    public interface Presenter extends LoadCallback<View2> {

        void showEmpty();

        void reportPurchase(List<Integer> idList);
    }
}
