/*
 * Decides which slot each kind of app view occupies and pushes the matching bounds, slot and
 * orientation to that type's AppAnimator. Slot bookkeeping lives in an AppSlotManager, and this
 * class reacts to three bus events. A ViewEvent promotes that view's type into Main, a ViewState
 * adds or removes a type when its visibility changes, and an AppSlotRequestEvent promotes or adds
 * a type. Every change recomputes bounds with LayoutSizes.layoutFor from orientation, slot and
 * active count; adding or removing also posts a CountEvent with the new count. destroy ends all
 * three subscriptions.
 */
package com.zaltenex.liveclass.view.app;

import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.event.CountEvent;
import com.zaltenex.liveclass.core.event.request.AppSlotRequestEvent;
import com.zaltenex.liveclass.event.view.ViewEvent;
import com.zaltenex.liveclass.event.view.ViewState;
import com.zaltenex.liveclass.view.LayoutSizes;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class AppManager {
    /**
     * Emitting on this ends every bus subscription through takeUntil.
     */
    private PublishSubject<String> destroySignal = PublishSubject.create();

    /**
     * Null until onOrientationChanged is first called; layoutFor receives it as it is.
     */
    private ScreenOrientation orientation;

    private AppSlotManager registry = new AppSlotManager();
    /**
     * One animator per type; AppType.None has none, so a lookup for it returns null.
     */
    private Map<AppType, AppAnimator> animators = new HashMap<>();

    public AppManager() {
        animators.put(AppType.Course, new AppAnimator(AppType.Course));
        animators.put(AppType.Teacher, new AppAnimator(AppType.Teacher));
        animators.put(AppType.Other, new AppAnimator(AppType.Other));
        animators.put(AppType.Student, new AppAnimator(AppType.Student));
        // Only this subscription is moved to the main thread; the other two run on whatever thread
        // posts the event.
        EventBus.getDefault().toObservable(ViewEvent.class)
                .takeUntil(destroySignal.asObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent event) {
                        onLandscapeStateChanged(event);
                    }

                    // Promotes the event's view type into the Main slot, whatever the orientation.
                    private void onLandscapeStateChanged(ViewEvent event) {
                        promoteToMain(event.getView());
                    }
                });
        EventBus.getDefault().toObservable(ViewState.class)
                .takeUntil(destroySignal.asObservable())
                .subscribe(new Action1<ViewState>() {
                    @Override
                    public void call(ViewState viewState) {
                        onViewStateChanged(viewState);
                    }

                    private void onViewStateChanged(ViewState viewState) {
                        updateAppSlot(viewState.getView(), viewState.getVisible());
                    }
                });
        EventBus.getDefault().toObservable(AppSlotRequestEvent.class)
                .takeUntil(destroySignal.asObservable())
                .subscribe(new Action1<AppSlotRequestEvent>() {
                    @Override
                    public void call(AppSlotRequestEvent event) {
                        onAppSlotRequested(event);
                    }

                    // isShow true promotes the type into Main; false only adds it to a free slot
                    // through activateSlot.
                    private void onAppSlotRequested(AppSlotRequestEvent event) {
                        if (event.isShow()) {
                            AppManager.this.promoteToMain(event.getAppType());
                        } else {
                            AppManager.this.activateSlot(event.getAppType());
                        }
                    }
                });
    }

    /**
     * onNext fires takeUntil on all three streams and onCompleted then closes the subject, so a
     * second call emits nothing.
     */
    public void destroy() {
        destroySignal.onNext("destroy");
        destroySignal.onCompleted();
    }

    /**
     * A type without an animator is ignored.
     */
    public void addView(AppType type, AppView view) {
        AppAnimator animator = animators.get(type);
        if (animator != null) {
            animator.addView(view);
        }
    }

    public boolean isSecondSlotOccupied() {
        return registry.getContent(AppSlot.Second) != AppType.None;
    }

    /**
     * Stores the orientation and reapplies every slotted type's layout without animation.
     */
    public void onOrientationChanged(ScreenOrientation orientation) {
        this.orientation = orientation;
        refreshAll();
    }

    /**
     * Does nothing unless orientation is Landscape; each slotted type moves to its bounds for the
     * current count, tweened over 500 ms when animate is true.
     */
    private void applyLandscapeLayout(boolean animate) {
        if (this.orientation == ScreenOrientation.Landscape) {
            int count = registry.getActiveCount();
            for (Map.Entry<AppType, AppSlot> entry : registry.getSlotMap().entrySet()) {
                if (animate) {
                    applyLayoutAnimated(entry.getKey(), entry.getValue(), count, 500L);
                } else {
                    applyLayout(entry.getKey(), entry.getValue(), count);
                }
            }
        }
    }

    /**
     * Like applyLandscapeLayout under the same orientation check, but every layout is computed as
     * if one slot were active.
     */
    private void applyPortraitLayout(boolean animate) {
        if (this.orientation == ScreenOrientation.Landscape) {
            int count = 1;
            for (Map.Entry<AppType, AppSlot> entry : registry.getSlotMap().entrySet()) {
                if (animate) {
                    applyLayoutAnimated(entry.getKey(), entry.getValue(), count, 500L);
                } else {
                    applyLayout(entry.getKey(), entry.getValue(), count);
                }
            }
        }
    }

    /**
     * Swaps the Main occupant with newType and, when the swap succeeds, relays only those two
     * types, each in its new slot. Example: Teacher in Main and Course in Second leaves Course
     * with Main bounds and Teacher with Second bounds.
     */
    private void promoteToMain(AppType newType) {
        AppType appType = registry.getContent(AppSlot.Main);
        if (registry.swapContents(appType, newType)) {
            final int count = registry.getActiveCount();
            applyLayout(newType, registry.getSlot(newType), count);
            applyLayout(appType, registry.getSlot(appType), count);
        }
    }

    /**
     * A FixedMain type is laid out again regardless of visibility. Otherwise becoming visible adds
     * a type that holds no slot, and hiding removes a slotted type once none of its views is
     * showing; Other is never removed here. The hiding path expects an animator for type.
     */
    private void updateAppSlot(AppType type, boolean visible) {
        AppSlot slot = registry.getSlot(type);
        if (slot == AppSlot.FixedMain) {
            applyLayout(type, slot, registry.getActiveCount());
        } else if (visible) {
            if (slot == AppSlot.None) {
                activateSlot(type);
            }
        } else {
            if (slot != AppSlot.None && type != AppType.Other) {
                AppAnimator animator = animators.get(type);
                if (!animator.isAnyShowing()) {
                    activateThirdSlot(type);
                }
            }
        }
    }

    /**
     * When addContent accepts the type, every slotted type is relaid for the new count, since
     * layoutFor depends on it, and then the count is broadcast.
     */
    private void activateSlot(AppType type) {
        if (registry.addContent(type)) {
            final int count = registry.getActiveCount();
            applyOrientationToAll(count);
            EventBus.getDefault().post(new CountEvent(count));
        }
    }

    /**
     * Removes type from the registry; on success every remaining slot is relaid for the smaller
     * count, which is then broadcast.
     */
    private void activateThirdSlot(AppType type) {
        if (registry.removeContent(type)) {
            final int count = registry.getActiveCount();
            applyOrientationToAll(count);
            EventBus.getDefault().post(new CountEvent(count));
        }
    }

    private void refreshAll() {
        int count = registry.getActiveCount();
        for (Map.Entry<AppType, AppSlot> entry : registry.getSlotMap().entrySet()) {
            applyLayout(entry.getKey(), entry.getValue(), count);
        }
    }

    /**
     * Same loop as refreshAll, but with a count supplied by the caller.
     */
    private void applyOrientationToAll(int count) {
        for (Map.Entry<AppType, AppSlot> entry : registry.getSlotMap().entrySet()) {
            applyLayout(entry.getKey(), entry.getValue(), count);
        }
    }

    /**
     * Bounds are set before slot and orientation, so views already have their new size when their
     * slot and orientation hooks run.
     */
    private void applyLayout(AppType type, AppSlot slot, int count) {
        AppBounds bounds = LayoutSizes.layoutFor(orientation, slot, count);
        AppAnimator animator = animators.get(type);
        animator.setLayout(bounds);
        animator.propagateSlot(slot);
        animator.propagateOrientation(orientation);
    }

    /**
     * Same as applyLayout, except the bounds are tweened over duration milliseconds while slot and
     * orientation change at once.
     */
    private void applyLayoutAnimated(AppType type, AppSlot slot, int count, long duration) {
        AppBounds bounds = LayoutSizes.layoutFor(orientation, slot, count);
        AppAnimator animator = animators.get(type);
        animator.animateLayout(bounds, duration);
        animator.propagateSlot(slot);
        animator.propagateOrientation(orientation);
    }
}
