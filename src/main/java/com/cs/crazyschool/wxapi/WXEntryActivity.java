/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the incoming intent to the IWXAPI,
 * which calls onResp on this activity. A type 1 response, read as SendAuth.Resp, broadcasts the
 * authorization code or shows a failure toast. A type 2 response shows an outcome toast and
 * broadcasts the raw error code, and on success also posts an event and tracks it. A type 19
 * response is only logged. The activity finishes after each response, so it lives just long enough
 * to relay one result.
 */
package com.cs.crazyschool.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.message.EventType;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.yy.android.educommon.log.AppLogger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String ACTION_EXTRA_PARAMS_RESULT = "extra_params_result";
    public static final String ACTION_WX_AUTH_RESULT = "action_wx_third_login";
    public static final String ACTION_WX_SHARE_RESULT = "action_wx_share_result";
    public static final String EXTRA_WX_CODE_RESULT = "extra_wx_code_result";
    private IWXAPI mWXAPI;

    /**
     * Unlike the auth broadcast, this one names no target package; the extra carries the SDK error
     * code.
     */
    private void sendShareResBroadCast(int i) {
        Intent intent = new Intent(ACTION_WX_SHARE_RESULT);
        intent.putExtra(ACTION_EXTRA_PARAMS_RESULT, i);
        sendBroadcast(intent);
    }

    private void sendWeChatAuthCodeBroadCast(String code) {
        Intent intent = new Intent(ACTION_WX_AUTH_RESULT);
        // Limiting delivery to this app's package keeps the code within the app's own receivers.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_WX_CODE_RESULT, code);
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The false argument turns off the SDK's signature check.
        this.mWXAPI = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        this.mWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current, and onResp relies on it when it rebuilds the auth
        // response from the extras.
        setIntent(intent);
        this.mWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int i;
        int type = baseResp.getType();
        AppLogger.debug(this, "wx resp " + type);
        if (type == 1) {
            // The auth response is rebuilt from the activity's intent extras rather than cast from
            // baseResp, then its state and code are read.
            com.tencent.mm.opensdk.modelmsg.SendAuth.Resp authResp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp(getIntent().getExtras());
            AppLogger.error(this, "auth result received and state is " + authResp.state);
            int errCode = authResp.errCode;
            if (errCode != 0) {
                ToastUtil.showMessage2(getApplicationContext(), "用户授权失败！" + authResp.errCode);
            } else {
                sendWeChatAuthCodeBroadCast(authResp.code);
            }
        } else if (type == 2) {
            // Code -4 maps to share_deny, -2 to share_cancel and 0 to share_success; any other
            // code shows share_unknown. Every outcome still broadcasts the raw code.
            if (baseResp.errCode != -4) {
                if (baseResp.errCode != -2) {
                    if (baseResp.errCode != 0) {
                        i = R.string.share_unknown;
                    } else {
                        i = R.string.share_success;
                        EventBus.getDefault().post(new MessageBuilder(EventType.ON_WX_SHARE_SUCCESS));
                        UmengEventTracker.trackUmengEvent(this, "News_Share_Succes");
                    }
                } else {
                    i = R.string.share_cancel;
                }
            } else {
                i = R.string.share_deny;
            }
            ToastUtil.showToast(this, i);
            sendShareResBroadCast(baseResp.errCode);
        } else if (type == 19) {
            // The cast relies on the SDK delivering a WXLaunchMiniProgram.Resp for type 19.
            WXLaunchMiniProgram.Resp resp = (WXLaunchMiniProgram.Resp) baseResp;
            AppLogger.info(this, "MiniProgram onResp: " + String.format("openid=%s\nextMsg=%s\nerrStr=%s", resp.openId, resp.extMsg, resp.errStr));
        }
        // Runs for every type, including types no branch handles.
        finish();
    }
}
