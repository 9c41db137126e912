/*
 * Module holding which panel is shown, updated from EventBus events on the main thread while
 * attached. Every real state change is broadcast as a ModelHolder.
 */
package com.umeng.pro;

import de.greenrobot.event.EventBus;

public class ViewStateComponent extends BaseModule {

    private PanelType state = PanelType.Discuss;

    public void onEventMainThread(StateRequestEvent e) {
        setState(e.getState());
    }

    /**
     * Equal states return early, so listeners see a ModelHolder only on an actual change;
     * switching to TeacherInfo also posts BoolMessage(false).
     */
    private void setState(PanelType state) {
        if (this.state == state)
            return;
        this.state = state;
        EventBus.getDefault().post(new ModelHolder(this.state));
        if (this.state == PanelType.TeacherInfo)
            EventBus.getDefault().post(new BoolMessage(false));
    }

    /**
     * Events arrive only between onAttached and onDetached, and each register needs the matching
     * unregister.
     */
    @Override
    protected void onAttached() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetached() {
        EventBus.getDefault().unregister(this);
    }

    public PanelType getState() { return this.state; }

    @Override
    public ComponentType getType() {
        return ComponentType.ViewState;
    }

    /**
     * A hidden panel falls back to Discuss, except while TeacherInfo is shown, which stays put.
     */
    public void onEventMainThread(ToggleEvent e) {
        PanelStateWraper wraper = e.getPanelState();
        if (!wraper.isShown() && this.state != PanelType.TeacherInfo)
            setState(PanelType.Discuss);
    }
}
