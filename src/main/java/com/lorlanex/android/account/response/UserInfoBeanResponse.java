/*
 * BaseRes answer carrying the profile as a UserInfoResBean in data.
 */
package com.lorlanex.android.account.response;

import com.lorlanex.android.account.entity.UserInfoResBean;
import com.lorlanex.android.platform.server.BaseRes;

public class UserInfoBeanResponse extends BaseRes {
    public UserInfoResBean data;
}
