package com.umeng.pro;

import android.content.Context;

import com.lorlanex.android.account.entity.User;

/**
 * Holds the logged-in user in memory and keeps it in AccountStorage.
 */
public class UserManager {
    private static UserManager instance;

    private User user;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * The current user; an empty one (no passport, id 0) when nobody is logged in, since the
     * account getters read it without a check.
     */
    public User getUser() {
        if (user == null) {
            user = new User();
        }
        return user;
    }

    /**
     * Sets the user in memory only, as read back from storage at start.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public void saveUser(Context context, User user) {
        this.user = user;
        AccountStorage.saveUser(context, user);
    }

    public void clearUser(Context context) {
        this.user = null;
        AccountStorage.saveUser(context, null);
    }
}
