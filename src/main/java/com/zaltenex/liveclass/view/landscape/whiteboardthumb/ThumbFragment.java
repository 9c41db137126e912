/*
 * Hosts the horizontal thumbnail list in a panel that slides up and down through translationY, and
 * links it to the presenter. Frame taps and deletions from the list become goToFrame and
 * deleteFrames calls, and the presenter calls back selectFrame, updateFrames and setPanelExpanded.
 * Thumbnails refresh only between onResume and onPause. When a slide animation ends, the presenter
 * is told whether the panel is fully open.
 */
package com.zaltenex.liveclass.view.landscape.whiteboardthumb;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.liveclass.LiveLog;
import com.zaltenex.liveclass.event.PageThumbEvent;
import com.zaltenex.whiteboard.FrameInfo;

import java.util.ArrayList;
import java.util.List;

public class ThumbFragment
    extends Fragment
    implements Animator.AnimatorListener,
    ValueAnimator.AnimatorUpdateListener,
    View.OnClickListener,
    ThumbAdapter.OnFrameClickListener,
    ThumbContract.ThumbView {
  private ThumbContract.Presenter presenter;

  private ThumbHListView thumbList;
  private View emptyView;
  private ValueAnimator panelAnimator;
  /**
   * The current target offset; it starts far below the screen so the panel stays hidden until the
   * first setPanelExpanded call.
   */
  private float panelOffset = 2000.0f;

  public void setPresenter(ThumbContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onFinish() {
    presenter.onStart();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LiveLog.debug("LC:WBTV", "onCreateView");

    View view = inflater.inflate(LiveClassResources.LayoutIds.lc_fragment_wb_thumb, container, false);
    thumbList = (ThumbHListView) view.findViewById(LiveClassResources.IdRes.lc_wbc_thumb_list);
    // attachService must come before any other list call, because it creates the list's adapter,
    // generator and refresh handler.
    thumbList.attachService(presenter.getWhiteboardService());
    thumbList.setOnFrameClickedListener(this);
    thumbList.setTranslationY(panelOffset);

    emptyView = view.findViewById(LiveClassResources.IdRes.lc_wbc_thumb_list_empty);
    emptyView.setOnClickListener(this);
    // The full-area empty view takes clicks only while the panel is expanded, so a tap outside the
    // strip collapses it.
    emptyView.setClickable(false);

    presenter.attachView(this);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    thumbList.startRefresh();
  }

  @Override
  public void onPause() {
    super.onPause();
    thumbList.stopRefresh();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // presenter.onStart clears ThumbPresenter's view reference, so later presenter callbacks skip
    // this destroyed view.
    onFinish();
  }

  public void releaseThumbList() {
    thumbList.release();
  }

  @Override
  public void selectFrame(String frame) {
    thumbList.setSelect(frame);
  }

  @Override
  public void updateFrames(List<FrameInfo> frames) {
    thumbList.updateFrames(frames);
  }

  @Override
  public void setPanelExpanded(boolean expanded, boolean animated) {
    emptyView.setClickable(expanded);
    // Expanded means offset 0; collapsed moves the list down by its own height.
    animatePanel(expanded ? 0 : thumbList.getHeight(), animated);
  }

  private void animatePanel(float offset, boolean animated) {
    // If the target equals the last request there is nothing to do, even while an animation toward
    // it is still running.
    if (panelOffset == offset) {
      return;
    }
    panelOffset = offset;

    if (animated) {
      // 保证起点不在屏幕下面
      if (thumbList.getTranslationY() > thumbList.getHeight()) {
        // translationY starts at 2000, so without this clamp the first animation would spend most
        // of its 500 ms off-screen.
        thumbList.setTranslationY(thumbList.getHeight());
      }

      if (panelAnimator != null && panelAnimator.isRunning()) {
        // Cancelling also triggers onAnimationEnd, which reports the multi-select state for the
        // position reached so far; the new animation then starts from that same position.
        panelAnimator.cancel();
      }

      LiveLog.debug("LC:WBTV", "start animation");
      panelAnimator = ValueAnimator.ofFloat(thumbList.getTranslationY(), offset);
      panelAnimator.setDuration(500);
      panelAnimator.addUpdateListener(ThumbFragment.this);
      panelAnimator.setTarget(ThumbFragment.this);
      panelAnimator.addListener(this);
      panelAnimator.start();
    } else {
      // The instant path uses no animator, so onAnimationEnd and its multi-select update do not
      // run.
      thumbList.setTranslationY(offset);
    }
  }

  @Override
  public void onFrameSelect(String frameId) {
    presenter.goToFrame(frameId);
  }

  @Override
  public void onFrameDelete(String frameId) {
    // One delete is wrapped in a one-element list for the presenter's batch deleteFrames.
    List<String> frames = new ArrayList<>();
    frames.add(frameId);
    presenter.deleteFrames(frames);
  }

  @Override
  public void onClick(View v) {
    // 点击收起缩略图条
    EventBus.getDefault().post(new PageThumbEvent(false, true));
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // do nothing
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Multi-select is on only when the panel ends fully open, with translation exactly 0.
    presenter.setMultiSelect(thumbList.getTranslationY() == 0);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // do nothing
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    // do nothing
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float value = (float) animation.getAnimatedValue();
    thumbList.setTranslationY(value);
  }
}
