package com.cs.crazyschool.ui;

import android.support.v4.app.h;

/**
 * Shared base for the app's fragments. It adds nothing to its superclass.
 */
public class BaseFragment extends h {

}
