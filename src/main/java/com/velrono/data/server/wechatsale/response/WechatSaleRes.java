/*
 * Response wrapper carrying a WechatSaleBean payload, with a check that treats one extra status
 * code as a successful subscription.
 */
package com.velrono.data.server.wechatsale.response;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.server.entity.Status;

public class WechatSaleRes extends BaseRes {
    private WechatSaleBean data;

    public WechatSaleBean getData() {
        return data;
    }

    public void setData(WechatSaleBean data) {
        this.data = data;
    }

    // 当前是否订阅成功
    public boolean isSubScribeSuccessful() {
    	// Success when the base check passes or, failing that, when the inherited status exists
    	// with code 1; a null status with a failed base check gives false.
    	if (isSuccessful()) {
	        return true;
        } else if(mStatus != null && mStatus.code == 1) {
    		return true;
        } else {
    		return false;
        }
    }
}
