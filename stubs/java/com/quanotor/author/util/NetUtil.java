// Stand-in for the JD Pay SDK's network helper (not served here): whether a network is up, and a request failure as an ErrorInfo.
package com.quanotor.author.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanotor.author.R;
import com.quanotor.author.request.ErrorInfo;

public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** No network gives the same "1009" as a request never sent; any other failure is "1000" with its message. */
    public static ErrorInfo getErrorInfo(Context context, Exception e) {
        if (!isNetworkAvailable(context)) {
            return new ErrorInfo("1009", context.getString(R.string.net_no_connect));
        }
        return new ErrorInfo("1000", e == null ? "" : String.valueOf(e.getMessage()));
    }
}
