/*
 * Presenter that connects the suite and whiteboard services to one thumbnail view. The constructor
 * registers two listeners: class end posts a hide event on the EventBus, while whiteboard
 * callbacks move the selection, report frame state and refresh the cached frame list. The list is
 * fetched only when editing becomes enabled, and it is fetched again on frame count changes while
 * editing stays enabled; accept hands the cached list to a newly attached view. User actions from
 * the view are forwarded to the whiteboard service, and edit mode goes out as an EventBus event.
 */
package com.zaltenex.edu.module.whiteboardthumb.view;

import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.whiteboard.FrameInfo;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerAdapter;
import com.zaltenex.whiteboard.WhiteboardService;
import de.greenrobot.event.EventBus;
import com.umeng.pro.BaseView;
import com.umeng.pro.WhiteboardThumbEditEvent;
import com.umeng.pro.WhiteboardThumbVisibilityEvent;

import java.util.ArrayList;
import java.util.List;

public class ThumbPresenter extends BaseView implements WhiteboardThumbPresenter {

    private SuiteService suiteService;
    private SuiteListener liveListener;
    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;
    private WhiteboardThumbListener view;
    private List<FrameInfo> frameInfos = new ArrayList<>();
    /**
     * True between editing being enabled and disabled; gates refetching on frame count changes.
     */
    private boolean frameLoaded = false;

    public ThumbPresenter(SuiteService suiteService, WhiteboardService whiteboardService) {
        this.suiteService = suiteService;
        this.whiteboardService = whiteboardService;

        this.suiteService.addListener(liveListener = new LiveClassCallbackAdapter() {
            @Override
            public void onClassEnd(int status) {
                // Hidden with isInMainThread false, so the view jumps to the hidden position
                // without animating.
                EventBus.getDefault().post(new WhiteboardThumbVisibilityEvent(false, false));
            }
        });
        this.whiteboardService.addListener(whiteboardListener = new WhiteboardListenerAdapter() {
            @Override
            public void onGoFrame(String s, int i) {
                if (view != null) {
                    view.selectFrame(s);
                }
            }

            @Override
            public void onWhiteboardEnableEditDidChange(int prevEdit, int curEdit) {
                // Example: 0 to 1 loads and shows frames; 2 to 0 stops further refreshes; 1 to 2
                // changes nothing.
                if (prevEdit == 0 && curEdit > 0) {
                    frameInfos = ThumbPresenter.this.whiteboardService.getFrameInfos();
                    if (view != null) {
                        view.showFrames(frameInfos);
                    }
                    frameLoaded = true;
                } else if (prevEdit !=0 && curEdit == 0) {
                    frameLoaded = false;
                }
            }

            @Override
            public void onFrameCountDidChange(int i) {
                if (frameLoaded) {
                    frameInfos = ThumbPresenter.this.whiteboardService.getFrameInfos();
                    if (view != null) {
                        view.showFrames(frameInfos);
                    }
                }
            }

            @Override
            public void onFrameStateUpdate(String s, String s1, int i) {
                if (view != null) {
                    view.onFrameAdded(s, s1, i);
                }
            }
        });
    }

    /**
     * EventBus invokes this on the main thread for posted visibility events while this object is
     * registered.
     */
    public void onEventMainThread(WhiteboardThumbVisibilityEvent e) {
        // Read once into a local so the null check and the call use the same reference.
        final WhiteboardThumbListener view = this.view;
        if (view != null) {
            view.setPanelVisible(e.isVisible(), e.isInMainThread());
        }
    }

    @Override
    public void onEnd() {
        view = null;
    }

    @Override
    public void retryFrame(String frameID) {
        whiteboardService.retryPrepare(frameID);
    }

    @Override
    public void deleteFrame(String frameID) {
        whiteboardService.delFrame(frameID);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Detaches both service listeners; after this no service callback reaches the view.
        suiteService.removeListener(liveListener);
        liveListener = null;
        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
    }

    @Override
    public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    @Override
    public void accept(WhiteboardThumbListener view) {
        this.view = view;
        // The cached list may be empty if editing has not been enabled yet.
        view.showFrames(frameInfos);
    }

    @Override
    public void gotoFrame(String frameID) {
        whiteboardService.goFrame(frameID);
    }

    @Override
    public void setEditMode(boolean isEdit) {
        EventBus.getDefault().post(new WhiteboardThumbEditEvent(isEdit));
    }

}
