/*
 * Defines the floating button pair's contract: the presenter pushes orientation, goods and coupon
 * availability through updateVisibility and triggers the hint through show.
 */
package com.zaltenex.liveclass.view.other.floatbutton;

import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.ghost.presenter.base.Destroyable;
import com.zaltenex.ghost.presenter.base.LoadCallback;

public class FloatingButtonContract {
    public interface FloatingButtonPresenter extends LoadCallback<FloatingButtonView> {
    }

    public interface FloatingButtonView extends Destroyable<FloatingButtonPresenter> {
        void updateVisibility(ScreenOrientation orientation, boolean hasGoods, boolean hasCoupons);
        void show();
    }
}
