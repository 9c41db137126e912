/*
 * View contract for loaded time or id values, load and save errors, plus LoadingView's loading
 * states.
 */
package com.umeng.pro;

import com.zaltenex.newclass.discover.base.LoadingView;

public interface DetailView extends LoadingView {
    void onTimeLoaded(long id);

    void onIdLoaded(long id);

    void onLoadError(Throwable e);

    void onSaveError(Throwable e);
}
