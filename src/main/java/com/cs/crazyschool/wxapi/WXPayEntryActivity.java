/*
 * Receives WeChat pay callbacks: each intent goes to the IWXAPI, which calls onResp. Only type 5
 * is acted on. Its error code picks a toast, and a success that is a PayResp posts an EventBus
 * event when extData is empty, or sends a local broadcast when extData is set. The activity
 * finishes after every response.
 */
package com.cs.crazyschool.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.yy.android.educommon.log.AppLogger;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWXAPI;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mWXAPI = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        this.mWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest intent before the SDK handles it.
        setIntent(intent);
        this.mWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Codes other than -2, -1 and 0 return without any toast.
     */
    protected void onPayResult(int i) {
        int textResId;
        if (i == -2) {
            textResId = R.string.pay_cancel;
        } else if (i == -1) {
            textResId = R.string.pay_failure;
        } else if (i != 0) {
            return;
        } else {
            textResId = R.string.pay_success;
        }
        ToastUtil.showToast(this, textResId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        AppLogger.debug(this, "wx resp " + type);
        Log.i("wxpay", "wx resp " + type + " " + baseResp.errCode + " " + baseResp.errStr);
        if (type == 5) {
            onPayResult(baseResp.errCode);
            // The instanceof check guards the cast, so extData is read only from a real PayResp.
            if (baseResp.errCode == 0 && (baseResp instanceof com.tencent.mm.opensdk.modelpay.PayResp)) {
                if (TextUtils.isEmpty(((com.tencent.mm.opensdk.modelpay.PayResp) baseResp).extData)) {
                    EventBus.getDefault().post(new MessageBuilder(EventType.ON_PAY_SUCCESS));
                } else {
                    // LocalBroadcastManager delivers only to receivers registered in this process.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("hqqt.intent.action.PAY_SUCCESS"));
                }
            }
        }
        finish();
    }
}
