/*
 * Forwards each BooleanResult to the accepted presenter: true calls onStop, false calls onStart2.
 * Results are ignored before accept and after onEnd clears the presenter.
 */
package com.umeng.pro;

public class LiveMessageHandler extends BaseView implements LiveView {
    private LiveView2 presenter;

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onEventMainThread(BooleanResult result) {
        if (presenter != null) {
            if (result.getFlag()) {
                presenter.onStop();
            } else {
                presenter.onStart2();
            }
        }
    }

    @Override
    public void onEnd() {
        presenter = null;
    }

    @Override
    public void accept(LiveView2 mPresenter) {
        presenter = mPresenter;
    }
}
