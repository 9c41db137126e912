/*
 * Base activity for the app's screens that gathers shared lifecycle work. onCreate creates the
 * CompositeSubscription that subclasses add Rx work to, and onDestroy unsubscribes it. onCreate
 * also registers a kick-out receiver, which onDestroy unregisters, and applies status bar settings
 * picked by two overridable hooks. Each onResume checks the clipboard for a live link or a share
 * key. When a kick-out broadcast reaches the topmost activity, that activity shows a dialog parsed
 * from the broadcast, and either dialog action logs out and routes either to a browser page or to
 * home plus the account entry.
 */
package com.zaltenex.newclass.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.velrono.data.ApiManager;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityStack;
import com.zaltenex.newclass.utils.ClipboardShareHelper;
import com.zaltenex.newclass.utils.LiveCommandDisasterHelper;
import com.umeng.pro.StatusBarUtil;
import com.zaltenex.newclass.utils.StudyAlarmScheduler;
import com.zaltenex.newclass.workers.CheckKickoffWorker;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.account.ui.widget.MsgInfoDialogWrapper;
import com.lorlanex.android.platform.BaseActivity;
import de.greenrobot.event.EventBus;
import com.zaltenex.newclass.utils.CacheCleaner;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public abstract class AppBaseActivity extends BaseActivity {

    /**
     * Every live instance registers this receiver, so one broadcast reaches all of them. Only the
     * instance whose class name matches the top activity of ActivityStack reacts, so other screens
     * below it stay quiet. An empty kick_out_msg extra skips the dialog but still cancels the
     * CheckKickoffWorker work.
     */
    protected BroadcastReceiver kickOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ComponentName componentName;
            String className = null;
            if (ActivityStack.getInstance().getTopActivity() != null) {
                componentName = ActivityStack.getInstance().getTopActivity().getComponentName();
                className = componentName.getClassName();
            }
            if ("hqqt.intent.action_KICK_OUT".equals(action) && !TextUtils.isEmpty(className)
                    && className.equals(AppBaseActivity.this.getClass().getName())) {
                String dialogInfo = intent.getStringExtra("kick_out_msg");
                if (!TextUtils.isEmpty(dialogInfo)) {
                    showKickOutDialog(dialogInfo);
                }
                CheckKickoffWorker.cancelWork(context);
            }
        }
    };

    /**
     * 登出账号
     */
    private void logout() {
        //清除下载模式
        QaPreferences.getInstance().setDownloadType(false);
        // The steps run in this order: clear the download type flag, log out the account, post the
        // ON_LOGOT event, cancel stored study alarms, pause all downloads, and clear the external
        // cache.
        AccountUtils.logout(this);

        MessageBuilder messageBuilder = MessageBuilder.create(EventType.ON_LOGOT);
        EventBus.getDefault().post(messageBuilder);
        StudyAlarmScheduler.cancelStoredStudyAlarms(this, AccountUtils.getUserId());
        com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).pauseAll();
        CacheCleaner.clearExternalCache(getApplicationContext());
    }

    private ClipboardShareHelper clipboardHelper;

    private void showKickOutDialog(String dialog) {
        MsgInfoDialogWrapper wrapper = new MsgInfoDialogWrapper(this);
        MsgInfo info = null;
        try {
            // The payload is JSON parsed with Gson into MsgInfo. A parse error is logged, and like
            // a null result it returns without showing a dialog.
            info = new Gson().fromJson(dialog, MsgInfo.class);
        } catch (Exception e) {
            AppLogger.error(this, "analyzeKickDialog: ", e);
        }

        if (info == null) {
            return;
        }

        wrapper.showMsgInfoDialog(info);
        wrapper.setListener(new MsgInfoDialogWrapper.OnMsgOptClickListener() {
            @Override
            public void onUrlClicked(String url) {
                //do logout
                logout();
                //go browser activity
                if (!TextUtils.isEmpty(url)) {
                    // A non-empty url opens in BrowseActivity; an empty one takes the same home
                    // and account entry route as onOptionsUnsupported.
                    BrowseActivity.start12(AppBaseActivity.this, url);
                } else {
                    // Home is started first and the account entry is opened after it, so the entry
                    // screen is the last one launched.
                    Intent intent = new Intent(AppBaseActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AccountNavigator.openAccountEntry(AppBaseActivity.this);
                }

            }

            @Override
            public void onOptionsUnsupported() {
                //do logout
                logout();
                Intent intent = new Intent(AppBaseActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                AccountNavigator.openAccountEntry(AppBaseActivity.this);
            }
        });
    }

    /**
     * 隐藏输入法软键盘
     */
    protected void hideSoftInput() {
        // Hiding needs the window token of the focused view; with nothing focused the call does
        // nothing.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Screen tracking carries the first-intent exam id read from CommonPreferences.
        JSONObject properties = new JSONObject();
        properties.put("examinationID", CommonPreferences.getInstance().getFirstIntentExamId());
        return properties;
    }

    /**
     * 是否支持状态栏文字亮色
     */
    protected boolean isStatusBarLightMode() {
        // Returns true by default, which makes onCreate call StatusBarUtil.setDarkMode(this,
        // true); a subclass returns false to skip that call.
        return true;
    }

    /**
     * 是否使用状态栏全透明效果
     */
    protected boolean isTransparentStatusBar() {
        // Returns false by default; true makes onCreate, on Lollipop and later, lay content under
        // a transparent status bar.
        return false;
    }

    /**
     * Tries the live-command link first and the share key second, and stops at the first one that
     * handles the clipboard. Any exception is logged and counted as not handled. The share helper
     * is kept in a field so that onActivityResult can reach it later. The method uses
     * compositeSubscription, so it has to run after onCreate.
     */
    protected boolean handleClipboard() {
        clipboardHelper = new ClipboardShareHelper(this, compositeSubscription, ApiManager.getInstance().getServerApi());
        LiveCommandDisasterHelper helper = new LiveCommandDisasterHelper(getApplicationContext());
        try {
            if (helper.tryOpenLiveFromClipboard()) {
                return true;
            }
            if (clipboardHelper.handleClipboardShareKey()) {
                return true;
            }
        } catch (Exception e) {
            Log.e("TAG", "AppBaseActivity onHandleClipBoard:" );
            AppLogger.error(this,e);
        }
        return false;
    }

    /**
     * Empty hook called by ActivityHandler for each message while the activity is still reachable;
     * subclasses override it to act on messages.
     */
    protected void onHandleMessage(Activity activity, Message msg) {
    }

    public void toggleSoftInput2() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the keyboard without needing a focused view, unlike showSoftInput.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * 主动显示输入法软键盘
     *
     * @param etext 输入框，需要可焦点
     */
    @Override
    public void showSoftInput(View etext) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etext, 0);
        }
    }

    public CompositeSubscription getSubscriptions() {
        return compositeSubscription;
    }

    /**
     * Forwards messages to the activity as long as it is still referenced.
     */
    public static class ActivityHandler extends Handler {

        /**
         * The weak reference lets the activity be collected while messages are still queued;
         * messages that arrive after that are dropped.
         */
        private WeakReference<AppBaseActivity> activityRef;

        public ActivityHandler(AppBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AppBaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onHandleMessage(activity, msg);
            }
        }
    }

    /**
     * Null until onCreate, and unsubscribed in onDestroy.
     */
    protected CompositeSubscription compositeSubscription;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 with RESULT_OK asks the clipboard helper to check authority again; the
        // helper is null if handleClipboard has not run yet.
        if (requestCode == 9 &&
                resultCode == Activity.RESULT_OK) {
            if (clipboardHelper != null) {
                clipboardHelper.checkAuthority();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeSubscription = new CompositeSubscription();
        AppLogger.info(this, "%s onCreate!", getClass().getSimpleName());

        IntentFilter filter = new IntentFilter();
        filter.addAction("hqqt.intent.action_KICK_OUT");
        // The receiver can only be null here if a subclass replaced the protected field; onDestroy
        // then skips unregistering as well.
        if (kickOutReceiver != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and later the receiver is registered as not exported, so broadcasts
                // from other apps do not reach it.
                registerReceiver(kickOutReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(kickOutReceiver, filter);
            }
        }

        //支持使用透明状态栏
        if (isTransparentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Keeps the existing flags and adds layout-fullscreen and layout-stable so that
            // content draws under the status bar.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        //设置支持状态栏文字颜色
        if (isStatusBarLightMode()) {
            StatusBarUtil.setDarkMode(this, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every Rx subscription that subclasses added, so their callbacks do not run against
        // a destroyed screen.
        compositeSubscription.unsubscribe();

        if (kickOutReceiver != null) {
            unregisterReceiver(kickOutReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 29) {
            // On API 29 and later the clipboard can only be read once the app has focus, so the
            // check is posted to the decor view and runs after the window is attached, not during
            // onResume itself.
            getWindow().getDecorView().post(this::handleClipboard);
        } else {
            handleClipboard();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level on to Glide so that its memory caches shrink with the system's
        // request.
        Glide.get(getApplicationContext()).trimMemory(level);
    }
}
