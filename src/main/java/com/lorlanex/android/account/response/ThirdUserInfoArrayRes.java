/*
 * BaseRes answer whose data holds userInfoArr, a list of ThirdUserInfoBean records, each linking a
 * uid to an openId, source and service name.
 */
package com.lorlanex.android.account.response;

import com.lorlanex.android.account.entity.ThirdUserInfoArrayBean;
import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class ThirdUserInfoArrayRes extends BaseRes {
    public ThirdUserInfoArrayRes.DataBean data;

    public static class DataBean implements Serializable {
        public List<ThirdUserInfoArrayBean.ThirdUserInfoBean> userInfoArr;
    }
}
