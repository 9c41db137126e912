/*
 * Shows a root View only in portrait and sets it GONE in any other orientation, so it takes no
 * layout space then.
 */
package com.umeng.pro;

import android.view.View;

public class OrientationVisibilityView implements OrientationAwareView {
    private View view;

    protected OrientationAwarePresenter presenter;

    public OrientationVisibilityView(View root) {
        view = root;
    }

    @Override
    public void setPresenter(OrientationAwarePresenter presenter) {
        // The presenter is stored before accept hands this view to it; destroy uses it, so
        // setPresenter must come first.
        this.presenter = presenter;
        this.presenter.accept(this);
    }

    @Override
    public void destroy() {
        presenter.onEnd();
    }

    @Override
    public void setOrientation(Orientation orientation) {
        if (orientation == Orientation.Portrait) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
