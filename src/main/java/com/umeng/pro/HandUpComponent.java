/*
 * Tracks whether this user's hand is raised in a live class and exposes it as a HandUpState
 * derived from three inputs: the thread mode, the mic flag and the requested hand-up flag. Event
 * handlers and the raise and cancel calls change those inputs and then recompute the state through
 * updateHandUpState, which is the only place handUpState is written. Raising and cancelling go
 * through the SuiteService component, and the local flag changes only if that call does not throw.
 */
package com.umeng.pro;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.liveclass.SuiteService;

public class HandUpComponent extends ThreadModeSubscriber {
    private boolean micOn = false;
    private boolean handUpEnabled = false;
    private HandUpState handUpState = HandUpState.None;

    /**
     * The state is Disable unless the mode is On and the mic is on; only then does handUpEnabled
     * choose between Up and Down.
     */
    private void updateHandUpState() {
        if (getThreadMode() != TimingMode.On) {
            handUpState = HandUpState.Disable;
            return;
        }

        if (!micOn) {
            handUpState = HandUpState.Disable;
            return;
        }
        handUpState = handUpEnabled ? HandUpState.Up : HandUpState.Down;
    }

    @Override
    protected void onThreadModeChanged(TimingMode timeStatus) {
        // Leaving On clears the request, so returning to On starts at Down rather than a stale Up.
        if (timeStatus != TimingMode.On) {
            handUpEnabled = false;
        }
        updateHandUpState();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    /**
     * Both outcomes return true. A thrown service call leaves handUpEnabled and the state
     * unchanged and is only logged.
     */
    public boolean cancelHandUp() {
        try {
            ((SuiteService) getComponent(ServiceType.Suite)).cancelHandup();
            handUpEnabled = false;
            updateHandUpState();
            return true;
        } catch (Exception e) {
            LiveLog.error("LC:HandUpComponent", "hand down with exception " + e.getMessage());
            return true;
        }
    }

    public boolean raiseHand() {
        try {
            ((SuiteService) getComponent(ServiceType.Suite)).handup();
            handUpEnabled = true;
            updateHandUpState();
            return true;
        } catch (Exception e) {
            LiveLog.error("LC:HandUpComponent", "hand up with exception " + e.getMessage());
            return true;
        }
    }

    @Override
    public ComponentType getType() {
        return ComponentType.HandUp;
    }

    public boolean isHandUp() {
        return handUpState == HandUpState.Up;
    }

    /**
     * Decides from the derived state, not from handUpEnabled. In Disable or Down it raises, so a
     * request made while the mic is off sets handUpEnabled but the state stays Disable.
     */
    public boolean toggleHandUp() {
        if (isHandUp()) {
            cancelHandUp();
        } else {
            raiseHand();
        }
        return true;
    }



    public void onEventMainThread(MicOffEvent msg) {


        int code = msg.getCode();
        // Only code 1 turns the mic flag off; any other code is ignored.
        switch (code) {
            case 1:
                micOn = false;
                updateHandUpState();
                break;

        }
    }

    public void onEventMainThread(MicOnEvent msg) {
        int code = msg.getCode();
        switch (code) {
            case 1:
                micOn = true;
                updateHandUpState();
                break;

        }
    }

    public void onEventMainThread(HandUpRequestEvent event) {
        toggleHandUp();
    }

    public void onEventMainThread(FlagEvent event) {
        if (event.getEnabled()) {
            raiseHand();
        } else {
            cancelHandUp();
        }
    }


    /**
     * The ids are the uids with a raised hand; handUpEnabled follows whether they hold this
     * user's uid.
     */
    public void onEventMainThread(LongListHolder event) {
        // If the lookup throws, myUid stays 0, and the hand counts as up only if the list contains
        // 0.
        long myUid = 0;
        try {
            myUid = getCourseDuration();
        } catch (Exception e) {
            LiveLog.error("LC:HandUpComponent", "get my yy uid with exception: " + e.getMessage());
        }

        handUpEnabled = event.getIds().contains(myUid);
        updateHandUpState();
    }
}
