/*
 * Callback for view clicks and long clicks, each returning a boolean.
 */
package com.umeng.pro;

import android.view.View;

public interface ViewEventHandler {

    boolean onViewClick(final View view);

    boolean onViewLongClick(final View view);
}
