/*
 * Open SDK BaseResp subtype carrying a union id and a nickname. It reports type 23, accepts any
 * arguments in checkArgs, and writes its two fields into the bundle after the base fields.
 */
package com.umeng.pro;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 小程序订阅消息接口返回结果
 */
public class SubscribeMiniProgramResp extends BaseResp {

    public String unionId;
    public String nickname;

    @Override
    public int getType() {
        return 23;
    }

    @Override
    public boolean checkArgs() {
        return true;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("_wxapi_subscribeminiprogram_resp_unionId", unionId);
        bundle.putString("_wxapi_subscribeminiprogram_resp_nickname", nickname);
    }

}
