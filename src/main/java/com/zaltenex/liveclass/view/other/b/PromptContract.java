/*
 * Pairs a view that offers to open a URL with a presenter that forwards URLs to it; the presenter
 * adds nothing beyond the load callback.
 */
package com.zaltenex.liveclass.view.other.b;

import com.zaltenex.ghost.presenter.base.Destroyable;
import com.zaltenex.ghost.presenter.base.LoadCallback;

public class PromptContract {
    interface PromptView extends Destroyable<PromptPresenter> {
        void showUrl(String url);
    }

    public interface PromptPresenter extends LoadCallback<PromptView> {
    }
}
