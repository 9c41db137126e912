/*
 * Runs the launch screen. It may show a stored splash image, requires one-time policy acceptance,
 * and asks for storage permissions on Android 6.0 and above. It then seeds local data and moves on
 * to the intro, home or exam-selection screen. Control goes from onCreate to the policy dialog or
 * checkPermissionsAndStart, then to initAppAndLoadData and initData. initData either schedules
 * navigation after a delay or waits for the presenter callbacks, which schedule it with no delay.
 * Timed navigation goes through handler message code 1, so at most one such navigation is pending.
 * Tapping the splash image cancels it and navigates at once.
 */
package com.zaltenex.newclass.ui.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.Banner;
import com.velrono.data.server.entity.Category;
import com.zaltenex.newclass.HqApp;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.service.MyIntentService;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.storage.StorageManager;
import com.zaltenex.newclass.ui.guide.IntroActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.selectcategory.SelectIntentExamActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ChannelInfoUtil;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.KFHelper;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.newclass.utils.UrlRouter;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.FileUtils2;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 启动页
 */
public class StartActivity extends AppBaseActivity implements SplashView {
    /**
     * Requested together; getMissingPermissions returns the subset not yet granted.
     */
    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private SplashPresenterImpl presenter;
    /**
     * Carries navigation message code 1; onDestroy clears it so no navigation fires after the
     * activity is destroyed.
     */
    private AppBaseActivity.ActivityHandler handler;
    /**
     * Opened in initDiskCache and read when the splash image is tapped; closed in onDestroy.
     */
    private SimpleDiskLruCache diskCache;
    /**
     * Set by initFlashScreen before initData reads it; it selects a 3000 ms delay when the splash
     * image is shown and 1000 ms otherwise.
     */
    private boolean hasFlashScreen = false;

    @CheckResult
    private String[] getMissingPermissions() {
        // Returns null instead of an empty array when every permission is granted, so callers must
        // null-check.
        List<String> missingPermissions = new ArrayList<>(4);
        for (String permission : storagePermissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (missingPermissions.isEmpty()) {
            return null;
        } else {
            String[] mp = new String[missingPermissions.size()];
            return missingPermissions.toArray(mp);
        }
    }

    /**
     * 加载本地课程类目树
     */
    @Nullable
    private List<Category> loadLocalCategories() {
        // try-with-resources closes the reader and the asset stream; any failure to open or parse
        // is logged and returns null, which initData skips like an empty list.
        try (InputStream inputStream = getAssets().open("category-json.json");
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream)) {
            Gson jsonConverter = new Gson();
            return jsonConverter.fromJson(inputStreamReader, new TypeToken<ArrayList<Category>>() {
            }.getType());
        } catch (Exception e) {
            AppLogger.error(this, e);
            return null;
        }
    }

    private void initStoragePath() {
        Context context = getApplicationContext();
        String prePath = CommonPreferences.getInstance().getSdCardPath();
        if (TextUtils.isEmpty(prePath)) { // 未保存路径：重新获取
            saveStoragePath(context);
        } else {
            // A saved path is re-resolved only when it is no longer writable; a writable one is
            // kept.
            boolean dirAvailable = FileUtils2.isDirWritable(prePath);
            if (!dirAvailable) {
                saveStoragePath(context);
            }
        }
    }

    /**
     * Categories are seeded from the bundled asset only when the category table is empty, so an
     * existing table is left untouched.
     */
    private void initData() {
        // 初始化本地缓存的课程信息
        if (DaoManager.getInstance().getCategoryDao().getCount() == 0) {
            AppLogger.info(this, "initDatas: get local category");
            List<Category> categoryList = loadLocalCategories();
            if (categoryList != null && categoryList.size() > 0) {
                DaoManager.getInstance().getCategoryDao().saveCategories(categoryList);
            }
        }

        // Auto-login starts in the background service only when the network is up; navigation
        // below does not wait for it.
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            AppLogger.info(this, "autoLogin");
            MyIntentService.startLogin(getApplicationContext());
        }

        if (AccountUtils.isLoggedIn()) {
            // 检查是否选择了意向考试
            Set<String> intentIds = CommonPreferences.getInstance().getIntentExamIds();
            // With stored IDs, a background sync starts and navigation is timed; otherwise
            // navigation waits for onIntentionsLoaded or onLoadError, which navigate with a 0 ms
            // delay.
            if (intentIds != null && intentIds.size() > 0) {
                // 用户已经登录且已经选择了意向考试
                MyIntentService.startSyncIntentionCategory(getApplicationContext());
                long delay = hasFlashScreen ? 3000L : 1000L;
                navigateDelayed(delay);
            } else {
                // 用户已经登录但本地没有意向考试，从服务器同步选择信息
                presenter.fetchUserIntention();
            }
        } else {
            // Logged-out users get the same timed navigation, and navigateToNextPage then chooses
            // the screen.
            long delay = hasFlashScreen ? 3000L : 1000L;
            navigateDelayed(delay);
        }
    }

    private void initDiskCache() {
        diskCache = SimpleDiskLruCache.create(getApplicationContext());
        // Must run after the cache is created, because the image click handler reads the banner
        // from diskCache.
        initFlashScreen();
    }

    private void navigateToNextPage() {
        CommonPreferences commonPreferences = CommonPreferences.getInstance();
        // A false result opens the intro; otherwise the stored exam IDs choose between home and
        // exam selection.
        boolean openedBefore = commonPreferences.consumeFlag("TAG_FIRST_OPEN");
        if (!openedBefore) {
            IntroActivity.launch(StartActivity.this);
        } else {
            // 检查是否选择了意向考试
            Set<String> intentIds = CommonPreferences.getInstance().getIntentExamIds();
            if (intentIds != null && intentIds.size() > 0) {
                HomeActivity.start(StartActivity.this);
            } else {
                SelectIntentExamActivity.startFromStart(StartActivity.this, true);
            }
        }
    }

    private void checkPermissionsAndStart() {
        // Runtime permissions exist only from API 23, so older devices continue straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 6.0以上设备检查并请求存储权限
            String[] missingPermissions = getMissingPermissions();
            if (missingPermissions != null && missingPermissions.length > 0) {
                // Request code 1 is matched in onRequestPermissionsResult, which resumes startup.
                ActivityCompat.requestPermissions(this, missingPermissions, 1);
            } else {
                initAppAndLoadData();
            }
        } else {
            initAppAndLoadData();
        }
    }

    /**
     * 初始化闪屏
     */
    private void initFlashScreen() {
        // The image is loaded from the splash file path, and a tap acts only when the cached
        // banner has a non-empty url.
        if (CommonPreferences.getInstance().isShowSplashBanner()) {
            // 展示闪屏
            hasFlashScreen = true;
            ImageView imageView = findViewById(R.id.iv_flash_pics);
            imageView.setImageURI(Uri.fromFile(new File(FilePaths.getSplashImagePath(this))));
            imageView.setOnClickListener(v -> {
                Banner flashBanner = (Banner) diskCache.getObject("key_flash_banner");
                if (flashBanner != null && !TextUtils.isEmpty(flashBanner.url)) {
                    // Cancels the timed navigation so the next screen is not started twice.
                    handler.removeMessages(1);
                    // 处理点击跳转
                    navigateToNextPage();
                    // The next screen is started first and the banner URL is opened after it, then
                    // the splash finishes.
                    UrlRouter.openUrl(v.getContext(), flashBanner.url, "闪屏", null);
                    finish();
                }
            });
        } else {
            hasFlashScreen = false;
        }
    }

    /**
     * 启动时展示隐私政策弹窗
     */
    private void showPolicyDialog() {
        // 展示弹窗
        PolicyDialog policyDialog = new PolicyDialog(this);
        policyDialog.setAgreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored acceptance makes onCreate skip the dialog on later launches; deferred
                // SDKs start only after consent.
                CommonPreferences.getInstance().setAcceptPolicy(true);
                ((HqApp) getApplication()).initDeferredSdks();
                // Runs after the dialog has already dismissed itself.
                checkPermissionsAndStart(); // 尝试请求存储权限
            }
        });
        policyDialog.setDisagreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open and cannot be cancelled, so the user stays here until
                // agreeing.
                ToastUtil.showMessage(StartActivity.this, "需同意后继续使用");
            }
        });
        policyDialog.show();
    }

    private void initAppAndLoadData() {
        // The install event is tagged with the channel name before storage and data are set up.
        UmengEventTracker.trackInstall(ChannelInfoUtil.getChannelName(this));
        // 初始化sd卡根目录路径
        initStoragePath();
        // 初始化相关数据
        initData();
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before delivering results, so anything arriving while
        // finishing is ignored.
        return !isFinishing();
    }

    /**
     * Nothing is stored here because the presenter is kept in the typed field created in onCreate.
     */
    @Override
    public void setPresenter(SplashPresenter presenter) {
        // Do nothing
    }

    @Override
    protected boolean handleClipboard() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 如果启动Activity非task root(例如处于baseTask的其他Activity中)，同时其intent(可能是通知、桌面图标启动带来的)
        // 是ACTION_MAIN类型的main intent，则不再重新启动process
        if (!isTaskRoot()) {
            // A launcher MAIN intent on a non-root instance finishes and returns at once, skipping
            // all setup below.
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action != null
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // Created before initData can call fetchUserIntention.
        presenter = new SplashPresenterImpl(ApiManager.getInstance().getServerApi(), this);

        setContentView(R.layout.act_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets content draw behind the now transparent status bar, with stable insets.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        handler = new ActivityHandler(this);

        // Runs before the policy and permission branch, so hasFlashScreen is known when the
        // navigation delay is chosen.
        initDiskCache();
        if (!CommonPreferences.getInstance().isAcceptPolicy()) {
            showPolicyDialog();
        } else {
            checkPermissionsAndStart();
        }

        KFHelper.logout();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 启动页屏蔽返回键
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message, including any pending
            // navigation.
            handler.removeCallbacksAndMessages(null);
        }
        if (diskCache != null) {
            diskCache.close();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Startup continues whatever grantResults holds, so denied permissions do not block it.
        if (requestCode == 1) {
            initAppAndLoadData();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onIntentionsLoaded(Set<String> favoriteExams) {
        // A null or empty result leaves the stored IDs unchanged, so navigateToNextPage then opens
        // exam selection.
        if (favoriteExams != null && favoriteExams.size() > 0) {
            CommonPreferences.getInstance().setIntentExamIds(favoriteExams);
        }
        // 尝试跳转主界面
        navigateDelayed(0);
    }

    @Override
    public void onLoadError(Throwable e) {
        // Failure only logs; navigation still proceeds, and with no stored IDs the user lands on
        // exam selection.
        AppLogger.error(this, e);
        // 尝试跳转主界面
        navigateDelayed(0);
    }

    @Override
    protected void onHandleMessage(Activity activity, Message msg) {
        super.onHandleMessage(activity, msg);

        switch (msg.what) {
            case 1:
                // Finishing after starting the next screen takes the splash out of the back stack.
                navigateToNextPage();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 保存文件存储路径
     */
    private void saveStoragePath(Context context) {
        File storageDir = StorageManager.getInstance(context, getPackageName()).getDownloadPath(context);
        if (storageDir != null) {
            // A trailing separator is appended, so a directory path p is stored as p plus
            // File.separator; a null directory leaves the preference unchanged.
            String absStoragePath = storageDir.getPath() + File.separator;
            CommonPreferences.getInstance().setSdCardPath(absStoragePath);
        }
    }

    /**
     * 延迟启动下一页
     *
     * @param delayed 延迟的毫秒数
     */
    private void navigateDelayed(long delayed) {
        // Removing first keeps a single pending navigation: a 1000 ms request followed by a 0 ms
        // one fires once, at 0 ms.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, delayed);
    }
}
