/*
 * Fragment showing a toolbar overlay with exit, landscape and signal controls, whose top and
 * bottom bars hide themselves. Tapping anywhere on the root toggles the bars, restarts a
 * five-second hide timer when they appear, and posts their prior visibility on the event bus. The
 * exit and landscape buttons only post bus events. The presenter must be set before the view is
 * created, since onCreateView hands this fragment to it. onDestroyView cancels the timer and ends
 * the presenter.
 */
package com.zaltenex.edu.module.toolbar.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.module.signal.widget.SignalView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.Orientation;
import com.umeng.pro.ToolbarVisibilityEvent;
import com.umeng.pro.ScreenOrientationRequestEvent;
import com.umeng.pro.SignalLevel;
import com.umeng.pro.ExitClassConfirmEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ToolbarView extends Fragment implements ToolbarDisplay {
  private ToolbarPresenter presenter;
  private SignalView signalView;
  private View topLayout;
  private View bottomLayout;
  private TextView titleView;
  /**
   * Pending auto-hide timer; null when none is scheduled, and scheduleAutoHide cancels any
   * existing one, so at most one is pending.
   */
  private Subscription hideTimer;
  private View exitButton;
  private View landscapeButton;

  private void scheduleAutoHide() {
    cancelAutoHide();
    // Observable.timer emits off the main thread, so observeOn moves the callback there before
    // view visibility is changed.
    hideTimer = Observable.timer(5, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Long>() {
          @Override
          public void call(Long aLong) {
            hideControls();
          }
        });
  }

  private void cancelAutoHide() {
    if (hideTimer != null) {
      hideTimer.unsubscribe();
      hideTimer = null;
    }
  }

  /**
   * Only the top bar is checked; both bars are always shown and hidden together, so it stands for
   * both.
   */
  private boolean isTopLayoutVisible() {
    return topLayout.getVisibility() == View.VISIBLE;
  }

  public void refreshTitle() {
    String title = presenter.getTitle();
    // A null title leaves the previous text in place.
    if (title != null) {
      titleView.setText(title);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.lc_p_fragment_toolbar, container, false);
    // Custom click event
    View rootView = v;
    rootView.setClickable(true);
    rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        // Cancelling first keeps a pending hide from firing right after this tap has changed the
        // state.
        cancelAutoHide();
        boolean isVisible = isTopLayoutVisible();
        if (isVisible) {
          hideControls();
        } else {
          showControls();
          scheduleAutoHide();
        }
        // The value sent is the state before the tap: true means the bars were visible and have
        // just been hidden, false that they were just shown.
        EventBus.getDefault().post(new ToolbarVisibilityEvent(isVisible));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    exitButton = v.findViewById(R.id.lc_p_toolbar_btn_eixt);
    exitButton.setClickable(true);
    exitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        EventBus.getDefault().post(new ExitClassConfirmEvent());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    landscapeButton = v.findViewById(R.id.lc_p_toolbar_btn_landscape);
    landscapeButton.setClickable(true);
    landscapeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        EventBus.getDefault().post(new ScreenOrientationRequestEvent(Orientation.Landscape));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    signalView = (SignalView) v.findViewById(R.id.lc_p_toolbar_signal);
    topLayout = v.findViewById(R.id.lc_top_layout);
    bottomLayout = v.findViewById(R.id.lc_bottom_layout);
    titleView = (TextView) v.findViewById(R.id.titleTv);

    // The presenter's accept calls setSignalLevel on this view, so it must run after signalView is
    // looked up; a presenter not set beforehand throws here.
    presenter.accept(this);
    // Freshly created controls hide themselves after five seconds unless tapped.
    scheduleAutoHide();
    return v;
  }

  @Override
  public void destroy() {
  }

  public void onDestroyView() {
    super.onDestroyView();
    // Stopping the timer keeps it from touching views of a destroyed layout, and onEnd makes the
    // presenter drop this view so signal events no longer reach it.
    cancelAutoHide();
    presenter.onEnd();
  }

  public void setPresenter(ToolbarPresenter presenter) {
    this.presenter = presenter;
  }

  private void showControls() {
    topLayout.setVisibility(View.VISIBLE);
    bottomLayout.setVisibility(View.VISIBLE);
    // Each time the bars reappear the title is read again from the presenter.
    refreshTitle();
  }

  private void hideControls() {
    topLayout.setVisibility(View.GONE);
    bottomLayout.setVisibility(View.GONE);
  }

  public void setSignalLevel(SignalLevel level) {
    signalView.setLevel(level);
  }

  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    // Each of these lifecycle overrides calls the superclass first and then reports the event to
    // the analytics helper.
    super.onHiddenChanged(hidden);
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    super.onResume();
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
  }
}
