/*
 * Forwards the text of every TextValue posted on the event bus to the attached view as a URL to
 * offer. The subscription runs from construction until the destroy observable emits. attachView
 * only stores the view and shows nothing, and onStart clears it so later events are dropped.
 */
package com.zaltenex.liveclass.view.other.b;

import com.zaltenex.ghost.presenter.base.DestroyNotifier;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.model.text.TextValue;

import rx.functions.Action1;

public class PromptPresenterImpl extends DestroyNotifier implements PromptContract.PromptPresenter {
    private PromptContract.PromptView view;

    public PromptPresenterImpl() {
        EventBus.getDefault().toObservable(TextValue.class).takeUntil(getDestroyObservable())
                .subscribe(new Action1<TextValue>() {
                    @Override
                    public void call(TextValue event) {
                        handleEvent(event);
                    }

                    public void handleEvent(TextValue event) {
                        if (view != null) {
                            view.showUrl(event.getText());
                        }
                    }
                });
    }

    @Override
    public void attachView(PromptContract.PromptView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        // Called by UrlPromptView.onFinish to detach.
        this.view = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
