/*
 * Declares getLocation, which takes a View and is typed to return an int array.
 */
package com.zaltenex.newclass.widget.tree;

import android.view.View;

public class ViewLocationHelper {
    public int[] getLocation(View view) {
        throw null;
    }
}
