package com.umeng.pro;

import com.velrono.data.server.IServerApi;

/**
 * Base of the lesson-list presenters: the screen they serve and the server api they load from.
 */
public abstract class BaseLessonPresenter<V> {

    protected final V view;

    protected final IServerApi serverApi;

    public BaseLessonPresenter(V view, IServerApi serverApi) {
        this.view = view;
        this.serverApi = serverApi;
    }
}
