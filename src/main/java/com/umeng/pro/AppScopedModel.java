/*
 * An app-scoped event whose constructor accepts an AppSlot but stores nothing.
 */
package com.umeng.pro;

import com.zaltenex.edu.app.AppSlot;

/**
 * app作用域的事件
 */
public class AppScopedModel extends BaseEvent {

    public AppScopedModel(AppSlot appSlot){
    }
}
