/*
 * A callback with start and end signals around delivering one typed result.
 */
package com.umeng.pro;

public interface ResultCallback<T> {
    void onStart();

    void accept(T result);

    void onEnd();
}
