/*
 * Server response whose body is parsed into a UserData value exposed by getData.
 */
package com.umeng.pro;

import com.lorlanex.android.platform.server.BaseRes;

public class UserResponse extends BaseRes {

    private UserData data;

    public UserData getData() {
        return data;
    }

}
