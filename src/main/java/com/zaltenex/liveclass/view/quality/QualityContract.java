/*
 * Pairs the view and presenter interfaces for the video quality prompt; the view only needs to
 * show its dialog.
 */
package com.zaltenex.liveclass.view.quality;

import com.zaltenex.ghost.presenter.base.Destroyable;
import com.zaltenex.ghost.presenter.base.LoadCallback;

public class QualityContract {

    public interface QualityPresenter extends LoadCallback<QualityView> {
    }

    public interface QualityView extends Destroyable<QualityPresenter> {
        void showQualityDialog();
    }
}
