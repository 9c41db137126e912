/*
 * The constructor takes a view and stores nothing, so creating one does not change that view.
 */
package com.zaltenex.edu.module.actionbar.widget;

import android.view.View;

public class CountdownAnimator {
    public CountdownAnimator(View view) {
    }
}
