/*
 * Pairs the view and presenter interfaces for the landscape switch prompt: the view shows or hides
 * the dialog, and the presenter is a LoadCallback of that view.
 */
package com.zaltenex.liveclass.view.orientation;

import com.zaltenex.ghost.presenter.base.Destroyable;
import com.zaltenex.ghost.presenter.base.LoadCallback;

public class OrientationContract {

    public interface OrientationPresenter extends LoadCallback<OrientationView> {
    }

    interface OrientationView extends Destroyable<OrientationPresenter> {
        void showSwitchDialog();

        void hideSwitchDialog();
    }
}
