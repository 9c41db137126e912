/*
 * Holds the state the protocol detail screens share: the agreement, its aid and whether signing is
 * needed. It also builds the detail page URL, which subclasses may extend.
 */
package com.zaltenex.newclass.ui.protocol;

import com.velrono.data.ApiConfigHolder;
import com.velrono.data.server.entity.Agreement;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.ApkNameHelper;

import org.jetbrains.annotations.NotNull;

public class ProtocolDetailBaseActivity extends AppBaseActivity {
    protected String aid;
    protected boolean needSign;
    protected Agreement agreement;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the detail URL of the agreement with the given aid. The result contains the login token.
     */
    @NotNull
    protected String showKickOutDialog(String aid) {
        // Because _t is the current time in milliseconds, two calls for the same aid give
        // different URLs.
        return ApiConfigHolder.getConfig().getBaseUrl() + "/mobile/v2/agreement/detail?" +
                "zaltenex_token=" + AccountUtils.getToken() + "&" +
                "aid=" + aid + "&" +
                "_os=" + 1 + "&" +
                "_t=" + System.currentTimeMillis() + "&" +
                "_v=" + ApkNameHelper.getVersionCode(this) + "&" +
                "_appid=" + "200001" + "&" +
                "org_id=" + "100";
    }
}
