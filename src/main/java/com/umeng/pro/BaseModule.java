/*
 * Base for presenters that keep a ValueResolver from attach to detach and look up services by
 * ServiceType through it. Subclasses react in onAttached and onDetached. Any lookup needs a prior
 * attach: before attach or after detach, controller is null.
 */
package com.umeng.pro;

public abstract class BaseModule implements Presenter {

    private ValueResolver controller;

    protected abstract void onAttached();

    protected abstract void onDetached();

    @Override
    public final void attach(ValueResolver controller) {
        // Stored before onAttached runs, so a subclass can already call getComponent inside
        // onAttached.
        this.controller = controller;
        onAttached();
    }

    protected long getCourseDuration() {
        LiveRoomState courseState = (LiveRoomState) getComponent(ServiceType.Course);
        // Assumes the Course service resolves to a LiveRoomState; any other type makes this cast
        // throw ClassCastException.
        return courseState.getViewState();
    }

    @Override
    public final void detach() {
        this.controller = null;
        onDetached();
    }

    public final Object getComponent(ServiceType id) {
        return controller.resolve(id);
    }

}
