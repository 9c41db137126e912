package com.umeng.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.service.AppService;
import com.lorlanex.android.service.MetricReporter;
import com.sankuai.waimai.router.annotation.RouterService;
import com.velrono.data.ApiManager;
import com.yy.android.educommon.log.AppLogger;
import com.zaltenex.ebook.DeviceUtils;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ChannelInfoUtil;
import com.zaltenex.newclass.utils.UrlRouter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * What the app lends its modules (account, live, discover, ...): the user, the chosen exams and
 * categories, settings, the channel, link handling and reporting. Found under the key "app".
 */
@RouterService(
        interfaces = {AppService.class, MetricReporter.class},
        key = "app",
        singleton = true)
public class AppServiceImpl implements AppService, MetricReporter {

    private static final String TAG = "AppServiceImpl";

    /** The WeChat app id the app registers with the WeChat SDK. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private int stringRes;

    @Override
    public boolean isLoggedIn() {
        return AccountUtils.isLoggedIn();
    }

    @Override
    public String getUserName(Context context) {
        return AccountUtils.getUserName();
    }

    @Override
    public String getUserToken(Context context) {
        return AccountUtils.getToken();
    }

    @Override
    public String getNickname(Context context) {
        return AccountUtils.getCurrentUser().nickName;
    }

    @Override
    public void registerPrefListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        CommonPreferences.getInstance().registerPreferenceListener(listener);
    }

    @Override
    public void unregisterPrefListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        CommonPreferences.getInstance().unregisterPreferenceListener(listener);
    }

    /**
     * The chosen exam ids, which are the user's push tags.
     */
    @Override
    public Set<String> getTagSet(Context context) {
        return CommonPreferences.getInstance().getIntentExamIds();
    }

    @Override
    public String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    @Override
    public String getChannel() {
        return ChannelInfoUtil.getChannelName(AppContextHolder.getAppContext());
    }

    /**
     * The version code of the installed package, 0 if it cannot be read.
     */
    @Override
    public int getVersionCode() {
        Context context = AppContextHolder.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error(TAG, "getVersionCode", e);
            return 0;
        }
    }

    @Override
    public void reportError(Context context, Throwable throwable) {
        AppLogger.error(TAG, "reportError", throwable);
    }

    @Override
    public void reportEvent(Context context, String key, String value, String categoryId, String label) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("value", value);
        properties.put("categoryId", categoryId);
        properties.put("label", label);
        UmengEventTracker.track2(context, key, properties);
    }

    @Override
    public void setStringRes(int string) {
        stringRes = string;
    }

    /**
     * The text of the string resource set last, formatted with the version; null before one is
     * set.
     */
    @Override
    public String getStringRes(int currVer) {
        if (stringRes == 0) {
            return null;
        }
        return AppContextHolder.getAppContext().getString(stringRes, currVer);
    }

    @Override
    public void saveToken(Context applicationContext, String token) {
        ApiManager.setToken(token);
    }

    /**
     * The analytics user becomes the logged-in account.
     */
    @Override
    public void saveUserId(Context applicationContext, long uid) {
        UmengEventTracker.login2(uid);
    }

    @Override
    public String getUserId(Context context) {
        return String.valueOf(AccountUtils.getUserId());
    }

    @Override
    public String getWxAppId(Context context) {
        return WX_APP_ID;
    }

    @Override
    public String getWxAppSecret(Context context) {
        return ModuleConfigHolder.getConfig().getWeChatAppSecret();
    }

    @Override
    public String getExaminationId(Context context) {
        return CommonPreferences.getInstance().getFirstIntentExamId();
    }

    @Override
    public Set<String> getExaminationIds(Context context) {
        return CommonPreferences.getInstance().getIntentExamIds();
    }

    @Override
    public String getExamIntentionId(Context context) {
        return CommonPreferences.getInstance().getFirstIntentExamId();
    }

    @Override
    public String getIntentExamIds(Context context) {
        Set<String> examIds = CommonPreferences.getInstance().getIntentExamIds();
        return examIds == null ? "" : TextUtils.join(",", examIds);
    }

    /**
     * The first chosen exam id, "0" when none is chosen; always a decimal integer.
     */
    @Override
    public String getIdString(Context context) {
        return CommonPreferences.getInstance().getFirstIntentExamId();
    }

    /**
     * The name from the stored category tree, null for an unknown id.
     */
    @Override
    public String getCategoryName(int categoryId) {
        return DaoManager.getInstance().getCategoryDao().getCategoryName(categoryId);
    }

    @Override
    public String getDefaultSecondCategoryId(Context context) {
        return CommonPreferences.getInstance().getFirstIntentExamId();
    }

    /**
     * The second category last chosen among the lives, else the first chosen exam.
     */
    @Override
    public String getSecondCategoryId(Context context) {
        int liveExamId = CommonPreferences.getInstance().getLiveExamId();
        return liveExamId > 0 ? String.valueOf(liveExamId) : getDefaultSecondCategoryId(context);
    }

    @Override
    public void setSecondCategoryId(int secondCategoryId) {
        CommonPreferences.getInstance().setLiveExamId(secondCategoryId);
    }

    /**
     * The category ids the recommended activities are asked for: the chosen exams.
     */
    @Override
    public String getDiscoverParam(Context context) {
        return getIntentExamIds(context);
    }

    @Override
    public boolean isAutoPlayEnabled() {
        return CommonPreferences.getInstance().isAutoPlayListVideo();
    }

    @Override
    public int getVideoQuality() {
        return CommonPreferences.getInstance().getVideoDefinition();
    }

    /**
     * The web page a mini-program share falls back to on WeChat versions without mini programs.
     */
    @Override
    public String getMiniProgramType() {
        return ModuleConfigHolder.getConfig().getDomain();
    }

    @Override
    public void handleUrl(Context context, String url, String page, String position, String index) {
        UrlRouter.openUrlWithPosition(context, url, page, position, index);
    }

    /**
     * Opens an action of the live room (an app link or a web page).
     */
    @Override
    public void open(Context context, String courseType) {
        UrlRouter.openUrl(context, courseType);
    }

    @Override
    public void recordMetric(Context context, String module, double value) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("value", value);
        UmengEventTracker.track2(context, module, properties);
    }
}
