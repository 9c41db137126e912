/*
 * Base fragment that, once its view exists, builds a LiveLessonClickHelper from the Activity, the
 * subscriptions and content view supplied by the subclass, and the current liveType.
 */
package com.zaltenex.newclass.liveinfo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltenex.newclass.base.AppBaseFragment;

import rx.subscriptions.CompositeSubscription;

/**
 * 监听课程类型点击的抽象 Fragment
 */
public abstract class BaseLiveTypeListenerFragment extends AppBaseFragment {
    protected LiveLessonClickHelper liveTypeHelper;
    /**
     * 当前点击的课程类型
     */
    protected int liveType = 0;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both abstract methods run here, so the content view must already be reachable; liveType
        // is passed by value, so later changes never reach the helper, and liveTypeHelper stays
        // null until this point.
        liveTypeHelper =
                new LiveLessonClickHelper(getActivity(), createSubscriptions(), getContentView(),
                        liveType);
    }

    /**
     * 子类实现,返回课程内容部分的 view
     */
    protected abstract View getContentView();

    /**
     * 子类实现,返回订阅合集
     */
    protected abstract CompositeSubscription createSubscriptions();

}
