package com.zaltenex.newclass;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.ModuleConfig;
import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.liveplatform.LiveConfigHolder;
import com.lorlanex.android.platform.utils.WxShare;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.service.ServiceLoader;
import com.umeng.pro.AccountService;
import com.umeng.pro.AppContextHolder;
import com.umeng.pro.AppServiceImpl;
import com.zaltenex.android.ebookviewsdk.EbookController;
import com.umeng.pro.DisplayUtil;
import com.umeng.pro.RouterServiceRegistry;
import com.velrono.data.ApiConfigHolder;
import com.velrono.data.ApiManager;
import com.zaltenex.android.hqdns.HttpClientHolder;
import com.zaltenex.newclass.base.BaseApplication;
import com.zaltenex.newclass.data.adminapi.AdminApiFactory;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.OrderConfigSetter;
import com.zaltenex.newclass.push.PushMessageHandler;
import com.zaltenex.newclass.service.NetworkSchedulerService;
import com.zaltenex.newclass.storage.QaDatabaseHelper;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityStack;
import com.zaltenex.newclass.utils.ChannelInfoUtil;

/**
 * The application: sets up the data layer, the module configs and the router at start, and the
 * SDKs that wait for the privacy policy when the user accepts it.
 */
public class HqApp extends BaseApplication {

    private static final String TAG = "HqApp";
    public static final String VERSION_NAME = "3.0.10";
    public static final int VERSION_CODE = 1333;
    private static final String APP_ID = "3rd_socrazy";

    /** The second category that the cloud-school screens show last. */
    public int count;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setup(this);
        DisplayUtil.init(this);
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        // the account and app services come first: the token below is read through them
        ServiceLoader.put(AccountService.class, "account",
                com.lorlanex.android.account.AccountService.class, true);
        RouterServiceRegistry.registerServices();

        String server = getString(R.string.server_base_url);
        String channel = ChannelInfoUtil.getChannelName(this);
        ApiConfigHolder.setConfig(new ApiConfigHolder.ApiConfig.ApiConfigBuilder()
                .withBaseUrl(server)
                .withFileBaseUrl(server)
                .withVersionCode(VERSION_CODE)
                .build());
        HttpClientHolder.init(2, this);
        String token = AccountUtils.getToken();
        ApiManager.initialize(token == null ? "" : token, VERSION_NAME, channel);
        ApiManager.getInstance().initDbApi(this);
        AdminApiFactory.init("", VERSION_NAME, APP_ID);
        ModuleConfigHolder.setConfig(new ModuleConfig.Builder(this)
                .setDomain(server)
                .setChannel(channel)
                .setWeixinAppId(AppServiceImpl.WX_APP_ID)
                .build());
        WxShare.setAppId(AppServiceImpl.WX_APP_ID);
        // the live entry's keys (LiveEntrance/EduLauncher name them: live sign key, wx pay and wx
        // share app ids, the app's id and its IM key)
        LiveConfigHolder.LiveConfig live = new LiveConfigHolder.LiveConfig();
        live.setUserId("YOUR_SIGN_KEY");
        live.setShareUrl(APP_ID);
        live.setShareDesc("YOUR_IM_KEY");
        live.setPageTitle(AppServiceImpl.WX_APP_ID);
        live.setLiveUrl(AppServiceImpl.WX_APP_ID);
        LiveConfigHolder.setConfig(live);
        // the order module's keys: the wx app id its WeChat pay and pay requests carry, the JD Pay key
        OrderConfigSetter.setOrderConfig(AppServiceImpl.WX_APP_ID, OrderConfig.appKey);
        QaDatabaseHelper.init(this);

        registerRoutes();
        // a push may start the process without a screen: its messages reach the app's handler
        com.lorlanex.android.push.PushManager.getInstance().setCallback(new PushMessageHandler());
        // from Android 7 only a running component hears network changes: the job registers the receiver
        ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(9001,
                new ComponentName(this, NetworkSchedulerService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
    }

    /** Starts what may only run once the user has accepted the privacy policy. */
    public void initDeferredSdks() {
        // the e-book DRM SDK reads the device id: only after the policy is accepted
        EbookController.getInstance().init2(this);
    }

    /** Every activity of the manifest that carries @RouterUri answers its paths. */
    private void registerRoutes() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            for (ActivityInfo activity : info.activities) {
                Class<?> type;
                try {
                    type = Class.forName(activity.name);
                } catch (ClassNotFoundException e) {
                    // not in the build yet (build/not-in-build.tsv)
                    continue;
                }
                if (type.isAnnotationPresent(RouterUri.class)) {
                    Router.registerActivity(type.asSubclass(Activity.class));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "routes", e);
        }
    }
}
