package com.umeng.pro;

/**
 * Presenter of the portrait status view (PortraitStatusView): binds to the view it is given.
 */
public class PortraitStatusPresenter implements ResultCallback<PortraitStatusView> {
    private PortraitStatusView view;

    @Override
    public void onStart() {
        view = null;
    }

    @Override
    public void accept(PortraitStatusView result) {
        view = result;
    }

    @Override
    public void onEnd() {
        view = null;
    }
}
