/*
 * Relays signal levels to a bound view. accept stores the view and onEnd clears it.
 * onEventMainThread and setSignalVeryGood forward a level only while a view is bound and drop it
 * otherwise.
 */
package com.zaltenex.edu.module.signal.view;

import com.umeng.pro.BaseView;
import com.umeng.pro.SignalLevelChangedEvent;
import com.umeng.pro.SignalLevel;

public class SignalPresenterImpl extends BaseView implements SignalPresenter {
    protected SignalViewApi view;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * greenrobot EventBus calls methods with this name on the main thread for subscribers
     * registered with it.
     */
    public void onEventMainThread(SignalLevelChangedEvent requestWrapper) {
        if (view != null) {
            view.updateSignal(requestWrapper.getSignalLevel());
        }
    }

    @Override
    public void onEnd() {
        view = null;
    }

    public void setSignalVeryGood() {
        if(view != null){
            view.updateSignal(SignalLevel.VeryGood);
        }
    }

    @Override
    public void accept(SignalViewApi view) {
        this.view = view;
    }
}
