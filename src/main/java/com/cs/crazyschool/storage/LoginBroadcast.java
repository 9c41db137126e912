package com.cs.crazyschool.storage;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the home screens (ExcellentFragment, MyCourseFragment) that a user has logged in.
 */
public class LoginBroadcast {

    public static final String ACTION_LOGIN_SUCCESS = "intent.action.LOGIN_SUCCESS";

    public static void sendLoginSuccessBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_LOGIN_SUCCESS));
    }
}
