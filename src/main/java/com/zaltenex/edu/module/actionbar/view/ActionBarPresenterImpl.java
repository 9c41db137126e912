/*
 * Holds the action bar state and syncs it with a bound view and with the event bus. Checkbox
 * changes from the view are posted as CameraVideoToggleEvent or DiscussPanelToggleEvent. Bus
 * events decide overlay visibility and whether the video checkbox shows. accept binds a view and
 * pushes the stored state into it, and onEnd unbinds it. Events that arrive while no view is bound
 * only update the fields.
 */
package com.zaltenex.edu.module.actionbar.view;

import com.zaltenex.edu.ErrorCodes;
import com.zaltenex.edu.ScreenPrefs;
import com.umeng.pro.AppContextHolder;
import de.greenrobot.event.EventBus;
import com.umeng.pro.BaseView;
import com.umeng.pro.OverlayVisibilityEvent;
import com.umeng.pro.CameraVideoToggleEvent;
import com.umeng.pro.CodeResult;
import com.umeng.pro.DiscussPanelToggleEvent;

public class ActionBarPresenterImpl extends BaseView implements ActionBarPresenter {

    /**
     * Last video checkbox state; it is reapplied to each newly bound view.
     */
    private boolean videoChecked = true;
    /**
     * Whether the video checkbox and its label should show; it is set from CodeResult events.
     */
    private boolean actionBarVisible = true;
    private ActionBarViewContract view;

    @Override
    public void onVideoChanged(boolean checked) {
        this.videoChecked = checked;
        EventBus.getDefault().post(new CameraVideoToggleEvent(checked));
    }

    @Override
    public void onDiscussChanged(boolean checked) {
        // The second argument is always true for toggles that come from this checkbox.
        EventBus.getDefault().post(new DiscussPanelToggleEvent(checked, true));
    }

    /**
     * visible true shows and false hides; with no view bound, the toggle is dropped and not replayed.
     */
    public void onEventMainThread(OverlayVisibilityEvent toggle){
        if (view != null){
            if (toggle.visible){
                view.show();
            }else {
                view.hide();
            }
        }
    }

    @Override
    public void onEnd() {
        view = null;
    }

    @Override
    public void accept(ActionBarViewContract actionBarContract) {
        this.view = actionBarContract;
        // The discuss state is read from the landscape slide-view preference, not from this
        // presenter. When a pushed value differs from the box's current state, the view's change
        // listeners fire and post the matching toggle events.
        view.setDiscussChecked(ScreenPrefs.isLandscapeShowSlideView(AppContextHolder.getAppContext()));
        view.setVideoChecked(videoChecked);
        view.setVideoVisible(actionBarVisible);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onEventMainThread(CodeResult codeResult) {
        // Only the permission error code shows the video checkbox; any other code hides it.
        if (codeResult.getCode() == ErrorCodes.permissionErrorCode) {
            actionBarVisible = true;
        }else{
            actionBarVisible = false;
        }
        // Without a view, only the flag is kept; a() applies it at the next bind and no CameraVideoToggleEvent is
        // posted.
        if (view != null) {
            view.setVideoVisible(actionBarVisible);
            // Reposts the current video state so that subscribers resync after the visibility
            // change.
            EventBus.getDefault().post(new CameraVideoToggleEvent(videoChecked));
        }
    }
}
