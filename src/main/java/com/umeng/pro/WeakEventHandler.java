/*
 * Handler that forwards message codes to a weakly referenced target, so pending messages don't
 * keep the target alive. setTarget must be called first, deactivate stops delivery, and subclasses
 * override handleEvent.
 */
package com.umeng.pro;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 弱引用 Handler
 */
public class WeakEventHandler<T> extends Handler {

  private WeakReference<T> target;

  private boolean active = false;

  /**
   * 设置本次 handler 消息处理的目标
   */
  public WeakEventHandler setTarget(T obj) {
    // A null target is only logged and leaves the earlier target and active flag unchanged.
    if (obj != null) {
      this.active = true;
      target = new WeakReference<T>(obj);
    } else {
      Log.w("LC:WeakEventHandler", "set obj is empty!");
    }

    return this;
  }


  /**
   * Keeps the reference; a later setTarget turns delivery back on.
   */
  public WeakEventHandler deactivate() {
    this.active = false;
    return this;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    T obj = getTarget();
    // Messages are dropped when the handler is inactive, has no target, or the target has been
    // collected.
    if (obj != null) {
      handleEvent(obj, msg.what);
    }
  }

  public T getTarget() {
    return this.active && this.target != null ? this.target.get() : null;
  }

  /**
   * 处理传递的消息数据，由子类实现
   */
  public void handleEvent(T object, int what) {
    throw null;
  }

}
