// Stand-in for the Aliyun one-key login SDK (not served here): clicks on the SDK's own login page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
