/*
 * Adapts RxJava's OnSubscribe: each subscription's call passes its subscriber straight to the
 * subclass's subscribeTo.
 */
package com.umeng.pro;

import com.lorlanex.android.platform.server.BaseRes;

import rx.Observable;
import rx.Subscriber;

public abstract class ResponseOnSubscribe<T extends BaseRes> implements Observable.OnSubscribe<T> {
  @Override public void call(Subscriber<? super T> subscriber) {
    subscribeTo(subscriber);
  }
  public abstract void subscribeTo(Subscriber<? super T> subscriber);
}
