/*
 * Decides whether to offer an app upgrade from a server response, builds the update dialog and
 * starts APK downloads. createUpdateDialog filters out stale or throttled offers. It wires the
 * dialog buttons to a foreground download through startForcedDownload, a background download
 * through downloadApk, or exiting the app when the upgrade is forced. Downloads go to a fixed
 * folder on external storage. Shared preferences record skipped versions, the last prompt time and
 * the downloaded version.
 */
package com.umeng.pro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velrono.data.server.upgrade.entity.UpgradeRes;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.newclass.widget.UpdateDialog;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class UpgradeChecker {
    private boolean manualCheck;
    private String currentVersionName;
    private int currentVersionCode;

    /**
     * Reads the installed version code and name once; all later comparisons use these values.
     */
    public UpgradeChecker(final Context context, boolean isManualActive) {
        currentVersionCode = ApkNameHelper.getVersionCode(context);
        currentVersionName = ApkNameHelper.getVersionName(context);
        manualCheck = isManualActive;
    }

    /**
     * 创建版本升级弹泛
     */
    @Nullable
    public Dialog createUpdateDialog(final Activity activity,
                                     final UpgradeRes upgradeResponse) {
        if (upgradeResponse == null || upgradeResponse.data == null) {
            return null;
        }

        // No dialog is built when the installed code is at least the server's versionId. The toast
        // is shown only when manualCheck is false.
        if (this.currentVersionCode >= upgradeResponse.data.getVersionId()) {
            if (!manualCheck) {
                ToastUtil.showMessage2(activity, "当前版本已为最新版本");
            }
            return null;
        }

        // A server version newer than the one recorded as downloaded resets that record to -1.
        if (upgradeResponse.data.getVersionId() > CommonPreferences.getInstance().getNewVersionHasDownload()) {
            CommonPreferences.getInstance().setNewVersionHasDownload(-1);
        }

        QaPreferences.getInstance().setNeedUpdateVersion(activity.getApplicationContext(), true);

        // Only a force value of exactly 1 makes the upgrade mandatory.
        final boolean forceUpgrade = (upgradeResponse.data.getForce() ==  1);
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // The preference key embeds the server versionId, so each version gets its own flag.
        final String ignoredKey = "HQWX_IGNOE_VERSION_" + upgradeResponse.data.getVersionId();

        // 判断是否需要检查升级
        if (!forceUpgrade && manualCheck) {
            // 非wifi网络下 或 3天内已提示过
            if (!NetworkStateUtils.isWifiConnected(activity) ||
                    (System.currentTimeMillis() - CommonPreferences.getInstance().getLastUpdateShowTime()) < 3L * 24L * 60 * 60 * 1000) {
                // Optional prompts with manualCheck true are suppressed off Wi-Fi, or within 3
                // days of the last prompt (3L*24*60*60*1000 is 259,200,000 ms). Forced upgrades
                // skip this throttle.
                return null;
            }
        }

        String content = upgradeResponse.data.getUpdateInfo();
        final UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setConfirmText("立即更新");
        dialog.setCancelText("残忍拒绝");
        dialog.setContent(content);
        dialog.setVersionName(upgradeResponse.data.getVersion());
        dialog.setApkSize(upgradeResponse.data.getSize());
        // Button 1 starts the foreground download. Button 2 exits on a forced upgrade; otherwise
        // it records the skip and the prompt time and downloads in the background. Button 3 exits
        // on a forced upgrade without dismissing the dialog; otherwise it dismisses and downloads
        // in the background.
        dialog.setOnButtonClickListener(new UpdateDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1: {
                        dialog.dismiss();
                        startForcedDownload(activity, upgradeResponse, forceUpgrade, sp, ignoredKey);

                        break;
                    }
                    case 2: {
                        if (forceUpgrade) {
                            dialog.dismiss();
                            exitApp(activity);
                            activity.finish();
                        } else {
                            dialog.dismiss();
                            sp.edit().putInt(ignoredKey, 1).apply();
                            // Stamping the prompt time here is what feeds the three-day throttle
                            // above.
                            CommonPreferences.getInstance().setLastUpdateShowTime(System.currentTimeMillis());
                            downloadApk(activity, upgradeResponse, ignoredKey);
                        }
                        break;
                    }
                    case 3: {
                        //强制更新 关闭app
                        if (forceUpgrade) {
                            exitApp(activity);
                        }else{
                            dialog.dismiss();
                            downloadApk(activity, upgradeResponse, ignoredKey);
                        }
                        break;
                    }
                }
            }
        });
        return dialog;
    }

    /**
     * Does nothing while a silent download thread is alive. Otherwise an existing file for the new
     * version is checked against the server MD5. A match deletes the APK named after the installed
     * version. A mismatch or an empty server MD5 starts a fresh silent download, and so does a
     * missing file.
     */
    private void downloadApk(Activity activity, UpgradeRes upgradeRes, String ignoredKey) {
        String apkPatch = getDownloadDir();
        String apkName = "hqwx" + upgradeRes.data.getVersion() + ".apk";
        String apkFilePath = apkPatch + "/" + apkName;
        File file = new File(apkFilePath);
        final ApkUpdater apkUpdater;
        if (ApkUpdater.silentDownloadThread != null
                && ApkUpdater.silentDownloadThread.isAlive()) {
            return;
        }
        if (file.exists()) {
            String md5 = Md5Utils.fileMd5(apkFilePath);
            final String upgradeMd5 = upgradeRes.data.getMd5();
            AppLogger.debug(this, "File md5: %s ", md5);
            if (!TextUtils.isEmpty(upgradeMd5) && upgradeMd5.equals(md5)) {
                AppLogger.error(this, "md5 file right,delete old files!");
                // apkName is reassigned to the installed version's file name, which is the file
                // deleted next.
                apkName = "hqwx" + this.currentVersionName + ".apk";
                String apkOldFilePath = apkPatch + "/" + apkName;
                File apkOldFile = new File(apkOldFilePath);
                if (apkOldFile.exists()) {
                    apkOldFile.delete();
                }
            } else {
                AppLogger.error(this, "md5 file error, restart download files!");
                apkUpdater = new ApkUpdater(activity, false);
                apkUpdater.setParams(upgradeRes.data.getDownloadUrl(),
                        apkPatch, apkName, upgradeRes.data.getMd5(), upgradeRes.data.getVersionId());
                apkUpdater.startSilentDownload();
            }
        } else {
            apkUpdater = new ApkUpdater(activity, false);
            apkUpdater.setParams(upgradeRes.data.getDownloadUrl(),
                    apkPatch, apkName, upgradeRes.data.getMd5(), upgradeRes.data.getVersionId());
            apkUpdater.startSilentDownload();
        }
    }

    /**
     * The path has no trailing slash, so callers add / before the file name. The folder is created
     * on first use.
     */
    private static String getDownloadDir() {
        String apkPatch = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zaltenex";
        File diskCacheDir = new File(apkPatch);
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        return apkPatch;
    }

    /**
     * The updater gets the forced flag. Its listener exits and finishes the activity after a
     * successful forced download, and a failed download sets the version's ignore flag to 1.
     */
    private void startForcedDownload(Activity activity, UpgradeRes upgradeRes, boolean forceUpgrade, SharedPreferences sp, String ignoredKey) {
        String apkPatch = getDownloadDir();
        String apkName = "hqwx" + upgradeRes.data.getVersion() + ".apk";
        ApkUpdater apkUpdater = new ApkUpdater(activity, forceUpgrade);
        apkUpdater.setParams(upgradeRes.data.getDownloadUrl(), apkPatch, apkName, upgradeRes.data.getMd5(), upgradeRes.data.getVersionId());
        apkUpdater.startUpdate();
        apkUpdater.setListener(new ApkUpdater.OnDownloadListener() {

            @Override
            public void onFinished(boolean success) {
                if (success) {
                    if (forceUpgrade) {
                        exitApp(activity);
                        activity.finish();
                    }
                } else {
                    sp.edit().putInt(ignoredKey, 1).apply();
                }
            }
        });
    }

    /**
     * Only receivers registered through LocalBroadcastManager in this process for this action
     * receive the exit broadcast.
     */
    private void exitApp(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("hqqt.intent.action.EXIT_APP"));
    }
}
