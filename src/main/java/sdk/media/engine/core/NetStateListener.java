package sdk.media.engine.core;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.umeng.pro.LoadingListener;
import com.umeng.pro.NetworkChangeReceiver;
import com.umeng.pro.RequestMSListener;

import media.engine.core.common.LocalNetInfo;

/**
 * Follows the network for the audio engine: when it comes back, the device's address is read
 * again and new media servers are asked for.
 */
public class NetStateListener implements LoadingListener {
    public final Context context;
    public final NetworkChangeReceiver receiver = new NetworkChangeReceiver();
    public RequestMSListener requestMSListener;
    public volatile boolean receiverRegistered;
    public volatile boolean started;

    public NetStateListener(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onLoadingChanged(boolean available) {
        if (!started || !available) {
            return;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        LocalNetInfo.localIp = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (requestMSListener != null) {
            requestMSListener.requestNewMS();
        }
    }
}
