/*
 * Fragment showing a horizontal thumbnail strip of whiteboard frames that slides up from below. It
 * forwards frame clicks to the presenter and displays what the presenter pushes back. Visibility
 * arrives through setPanelVisible: the strip moves its Y translation between 0 and its own height,
 * and when an animation ends the presenter is told edit mode is on only if the strip is fully
 * shown. Tapping the empty area while the panel is open posts a hide event, which returns to this
 * view through the presenter. setPresenter must be called before the view is created.
 */
package com.zaltenex.edu.module.whiteboardthumb.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.module.whiteboardthumb.widget.ThumbAdapter;
import com.zaltenex.edu.module.whiteboardthumb.widget.ThumbHListView;
import com.zaltenex.whiteboard.FrameInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.WhiteboardThumbVisibilityEvent;

import java.util.List;

public class WhiteboardThumbView extends Fragment implements
        WhiteboardThumbListener, ThumbAdapter.OnFrameClickedListener,
        View.OnClickListener, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private WhiteboardThumbPresenter presenter;
    private ThumbHListView thumbList;

    /**
     * Last requested translation; it starts far below so the strip stays off screen until first
     * shown.
     */
    private float targetTranslationY = 2000;
    private ValueAnimator animator;

    private View emptyView;

    @Override
    public void setPresenter(WhiteboardThumbPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void selectFrame(String frameId) {
        thumbList.setSelect(frameId);
    }

    @Override
    public void setPanelVisible(boolean visible, boolean isInMainThread) {
        emptyView.setClickable(visible);
        // Hidden means shifted down by the strip's own height; the empty area takes taps only
        // while the strip is shown.
        animateTranslation(visible ? 0 : thumbList.getHeight(), isInMainThread);
    }

    @Override
    public void destroy() {
        presenter.onEnd();
    }

    @Override
    public void onFrameGoto(String frameId) {
        presenter.gotoFrame(frameId);
    }

    @Override
    public void onFrameRetry(String frameId) {
        presenter.retryFrame(frameId);
    }

    @Override
    public void onFrameDelete(String frameId) {
        presenter.deleteFrame(frameId);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs after a cancelled animation, which leaves a non-zero translation, so edit mode
        // is reported off then.
        presenter.setEditMode(thumbList.getTranslationY() == 0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float translationY = (float) (animation.getAnimatedValue());
        thumbList.setTranslationY(translationY);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Asks for the panel to hide with animation; the presenter relays the event back to
        // setPanelVisible.
        EventBus.getDefault().post(new WhiteboardThumbVisibilityEvent(false, true));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LiveLog.debug("LC:WBTV","onCreateView");
        View root = inflater.inflate(R.layout.lc_fragment_wb_thumb, container, false);
        thumbList = (ThumbHListView) root.findViewById(R.id.lc_wbc_thumb_list);
        thumbList.setWhiteboardService(presenter.getWhiteboardService());
        thumbList.setOnFrameClickedListener(this);
        thumbList.setTranslationY(targetTranslationY);
        emptyView = root.findViewById(R.id.lc_wbc_thumb_list_empty);
        emptyView.setOnClickListener(this);

        emptyView.setClickable(false);

        // Called last, so the strip exists when the presenter immediately calls showFrames.
        presenter.accept(this);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the presenter to drop its view reference once the views are gone.
        destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        thumbList.pause();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        thumbList.resume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    public void clearThumbs() {
        try {
            // Null until onCreateView runs; errors while clearing are only printed.
            if (thumbList != null) {
                thumbList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFrames(List<FrameInfo> frameInfos) {
        thumbList.setFrames(frameInfos);
    }

    @Override
    public void onFrameAdded(String frameId, String activeFrameId, int curPage) {
        thumbList.updateFrame(frameId, activeFrameId, curPage);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private void animateTranslation(float translationY, boolean isInMainThread) {
        // Repeated requests for the same target are ignored, so an animation in progress is not
        // restarted.
        if (targetTranslationY == translationY) {
            return;
        }
        targetTranslationY = translationY;
        if (isInMainThread) {
            // Start from just below the list instead of the far off-screen initial offset
            if (thumbList.getTranslationY() > thumbList.getHeight()) {
                // Example: at the initial 2000 with a 300 px strip, the translation becomes 300
                // and the animation covers only 300 px to 0.
                thumbList.setTranslationY(thumbList.getHeight());
            }
            // A running animation is cancelled so only one drives the translation; the new one
            // starts from wherever the old one stopped.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            LiveLog.debug("LC:WBTV","start animation");
            animator = ValueAnimator.ofFloat(thumbList.getTranslationY(), translationY);
            animator.setDuration(500);
            animator.addUpdateListener(this);
            animator.setTarget(this);
            animator.addListener(this);
            animator.start();
        } else {
            // When the caller says it is not on the main thread, the position is set directly
            // without an animator.
            thumbList.setTranslationY(translationY);
        }
    }
}
