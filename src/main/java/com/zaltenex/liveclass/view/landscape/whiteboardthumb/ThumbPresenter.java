/*
 * Connects the thumbnail strip to the whiteboard and suite services and to the app-wide EventBus.
 * Whiteboard frame changes reach the attached view as selection and frame-list updates, while bus
 * events and volume callbacks collapse or expand the panel. User actions from the view become
 * whiteboard calls or a FlagValue post for multi-select. Every view call is guarded by a null
 * check, because attachView sets the view and onStart clears it.
 */
package com.zaltenex.liveclass.view.landscape.whiteboardthumb;

import com.zaltenex.edusdk.PlayerListener;
import com.zaltenex.edusdk.PlayerListenerAdapter;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.presenter.base.DestroyNotifier;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.event.FlagEvent;
import com.zaltenex.liveclass.event.PageThumbEvent;
import com.zaltenex.liveclass.model.text.FlagValue;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerAdapter;
import com.zaltenex.whiteboard.WhiteboardService;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ThumbPresenter extends DestroyNotifier implements ThumbContract.Presenter {
  private SuiteService suiteService;
  private WhiteboardService whiteboardService;

  private ThumbContract.ThumbView view;

  private PlayerListener suiteListener;
  private WhiteboardListener whiteboardListener;

  public ThumbPresenter(SuiteService suiteService, WhiteboardService wbService) {
    this.suiteService = suiteService;
    this.whiteboardService = wbService;

    suiteListener = new PlayerListenerAdapter() {
      @Override
      public void onVolume(int volume) {
        // Any volume report posts a collapse without animation, which comes back through the
        // PageThumbEvent subscription below.
        EventBus.getDefault().post(new PageThumbEvent(false, false));
      }
    };
    suiteService.addListener(suiteListener);

    whiteboardListener = new WhiteboardListenerAdapter() {
      @Override
      public void onGoFrame(String frameInfo, int frameIndex) {
        if (view != null) {
          view.selectFrame(frameInfo);
        }
      }

      @Override
      public void onFrameCountDidChange(int frameCount) {
        if (view != null) {
          // Fetches the whole frame list again; the list view rebinds only if the set of ids
          // changed.
          view.updateFrames(whiteboardService.getFrameInfos());
        }
      }
    };
    whiteboardService.addListener(whiteboardListener);

    // Both subscriptions stop once getDestroyObservable emits, and they deliver on the main
    // thread, so the view calls they make run on the UI thread.
    EventBus.getDefault().toObservable(FlagEvent.class)
        .takeUntil(getDestroyObservable())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<FlagEvent>() {
          @Override
          public void call(FlagEvent event) {
            if (view != null && event.getEnabled()) {
              // An enabled flag hides the panel at once; a disabled flag is ignored.
              view.setPanelExpanded(false, false);
            }
          }
        });
    EventBus.getDefault().toObservable(PageThumbEvent.class)
        .takeUntil(getDestroyObservable())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<PageThumbEvent>() {
          @Override
          public void call(PageThumbEvent event) {
            if (view != null) {
              view.setPanelExpanded(event.isExpanded(), event.isAnimated());
            }
          }
        });
  }

  @Override
  public void attachView(ThumbContract.ThumbView thumbView) {
    view = thumbView;
  }

  @Override
  public void onStart() {
    // ThumbFragment reaches this through its onFinish when its view is destroyed.
    view = null;
  }

  @Override
  public void onFinish() {
    super.onFinish();

    // Removing the listeners stops the services from calling back into this presenter.
    suiteService.removeListener(suiteListener);
    suiteListener = null;

    whiteboardService.removeListener(whiteboardListener);
    whiteboardListener = null;
  }

  @Override
  public void goToFrame(String frameId) {
    whiteboardService.goFrame(frameId);
  }

  @Override
  public void deleteFrames(List<String> frameIds) {
    // Calls delFrame once per id, in list order; an empty list does nothing.
    for (String frameId : frameIds) {
      whiteboardService.delFrame(frameId);
    }
  }

  @Override
  public WhiteboardService getWhiteboardService() {
    return whiteboardService;
  }

  @Override
  public void setMultiSelect(boolean enabled) {
    // Turns the panel's fully-open state into a FlagValue event on the bus.
    EventBus.getDefault().post(new FlagValue(enabled));
  }
}
