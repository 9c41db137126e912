/*
 * Application base that stores itself in a static field when constructed, so getInstance returns
 * it without a Context, cast unchecked to whatever subtype the caller expects.
 */
package com.zaltenex.newclass.base;

import android.app.Application;

/**
 * 基础Application类
 */
public abstract class BaseApplication extends Application {

    private static Application instance;

    public BaseApplication() {
        instance = this;
    }

    /**
     * 获取Application上下文
     */
    public static final <A extends BaseApplication> A getInstance() {
        return (A) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }


}
