/*
 * Downloads an update APK over HTTP, checks its MD5 and opens the system installer, either in the
 * foreground with a progress dialog or silently in the background. setParams must supply the URL,
 * path, expected MD5 and update id first, because with the empty defaults the URL is malformed and
 * the download fails. The foreground worker thread reports to UpdateHandler through message codes
 * 1 to 4, which run the dialog, install, retry and cancel steps on the handler's thread. A
 * verified download records updateId in CommonPreferences. startUpdate uses that record, plus an
 * MD5 match on the saved file, to install without downloading again.
 */
package com.umeng.pro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.widget.DownloadNewVersionDialog;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.yy.android.educommon.log.AppLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ApkUpdater {

    private DownloadNewVersionDialog progressDialog = null;

    private Activity activity;

    private String downloadUrl = "";

    private String saveDir = "";

    private String fileName = "";

    /**
     * Compared with the saved file's MD5. When it is empty, the foreground download accepts the
     * file unchecked, while the silent download and isApkReady treat it as a mismatch.
     */
    private String expectedMd5;

    private int updateId;

    /**
     * When true, cancelling or backgrounding the download, or pressing cancel on the failure
     * dialog, sends the exit broadcast, and the failure dialog is made non-cancelable.
     */
    private boolean exitOnFailure;

    /**
     * Polled by the download loop after each written chunk. It is set by the dialog buttons and by
     * retry, and cleared by every startUpdate call.
     */
    private boolean cancelled = false;

    /**
     * Set when the user sends the download to the background, where the listener is told at once,
     * so message 4 skips a second onFinished call; cleared again when a new download thread
     * starts.
     */
    private boolean backgrounded = false;

    private Thread downloadThread = null;

    /**
     * 是否停止静默下载.
     */
    public static boolean stopRequested;

    /**
     * Percentage written by both worker threads and read by message 1; because it is static, every
     * ApkUpdater instance shares it.
     */
    private static int downloadProgress;

    private OnDownloadListener listener;

    public interface OnDownloadListener {

        /**
         * 下载失败时为false，取消或转入后台时为true
         * @param success
         */
        void onFinished(boolean success);
    }

    public static Thread silentDownloadThread;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so build this on the
     * main thread for the dialog and install steps to run there.
     */
    public ApkUpdater(Activity activity, boolean exitOnFailure) {
        this.activity = activity;
        this.handler = new UpdateHandler(this);
        this.exitOnFailure = exitOnFailure;
    }

    /**
     * Holds the updater only through a WeakReference, so queued messages do not keep it and its
     * activity reachable; messages that arrive after it is collected are dropped.
     */
    private static class UpdateHandler extends Handler {

        WeakReference<ApkUpdater> activityRef;

        UpdateHandler(ApkUpdater updater) {
            activityRef = new WeakReference<ApkUpdater>(updater);
        }

        @Override
        public void handleMessage(Message msg) {
            final ApkUpdater updater = activityRef.get();
            if (updater == null) return;

            switch (msg.what) {
                case 1:
                    if (updater.progressDialog != null) updater.progressDialog.setProgress(downloadProgress);
                    break;
                // Download verified, or no MD5 given: records updateId and closes the dialog, then
                // installs. On API 26 and later without install permission, it instead saves the
                // APK path and offers the unknown-sources settings screen.
                case 2:
                    CommonPreferences.getInstance().setNewVersionHasDownload(updater.updateId);
                    updater.dismissDialog();
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (updater.activity.getPackageManager().canRequestPackageInstalls()) {
                            updater.installApk();
                        } else {
                            // Persists the full path; the settings screen started with request
                            // 1001 reports back to the activity's onActivityResult, not to this
                            // handler.
                            CommonPreferences.getInstance().setApkUpgradePath(updater.saveDir + "/" + updater.fileName);
                            if (updater.activity.isFinishing()) return;
                            CommonDialog.Builder builder = new CommonDialog.Builder(updater.activity);
                            builder.setTitle(R.string.tips);
                            builder.setMessage("当前未设置允许能内更新权限，请选择允许安装");
                            builder.setLeftButton(R.string.cancel, null);
                            builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(CommonDialog dialog, int which) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                    updater.activity.startActivityForResult(intent, 1001);
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                    } else {
                        updater.installApk();
                    }
                    break;

                // Failure from an I/O error or MD5 mismatch. The listener hears false before the
                // dialog appears, and the dialog offers retry or cancel, which exits when
                // exitOnFailure is set.
                case 3:
                    updater.dismissDialog();
                    if (updater.listener != null)
                        updater.listener.onFinished(false);
                    if (updater.activity.isFinishing()) return;
                    CommonDialog.Builder builder = new CommonDialog.Builder(updater.activity);
                    builder.setTitle(R.string.tips);
                    builder.setMessage(R.string.message_update_failure);
                    builder.setLeftButton(R.string.cancel, new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int which) {
                            if (updater.exitOnFailure) {
                                updater.activity.finish();
                                updater.exitApp();
                            }
                        }
                    });
                    builder.setRightButton(R.string.retry, new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int which) {
                            // Message 3 is sent before the worker's finally block runs, so that
                            // thread may still be alive. Clearing downloadThread lets startUpdate
                            // pass its alive check, and startUpdate then resets cancelled before
                            // starting a fresh thread.
                            updater.cancel();
                            updater.downloadThread = null;
                            updater.startUpdate();
                        }
                    });
                    builder.setCancelable(!updater.exitOnFailure);
                    builder.create().show();
                    break;

                // The loop ended because cancelled was set; reports true unless backgrounding
                // already did.
                case 4:
                    updater.dismissDialog();
                    if (updater.listener != null && !updater.backgrounded)
                        updater.listener.onFinished(true);
                    break;

                default:
                    break;
            }
        }
    }

    private UpdateHandler handler;

    /**
     * Only raises the flag; the worker stops after its current chunk and leaves the partial file
     * on disk.
     */
    private void cancel() {
        cancelled = true;
    }

    /**
     * Lets the finally blocks release every resource even when the try body already closed the
     * streams or a close throws.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Skips when there is no dialog, when it is hidden or when the activity is finishing, and
     * prints any exception from dismiss instead of rethrowing it.
     */
    private void dismissDialog() {
        if ((progressDialog != null) &&
                progressDialog.isShowing() &&
                !activity.isFinishing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception errorInfo) {
                errorInfo.printStackTrace();
            }
        }
    }

    /**
     * Does nothing if the file is missing. From API 24 a file Uri may not be passed to another
     * app, so the APK goes through FileProvider with authority packageName + ".provider", which
     * the manifest must declare; the flag grants the installer read access.
     */
    private void installApk() {
        File apkFile = new File(saveDir + "/" + fileName);
        if (!apkFile.exists())
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    /**
     * 退出应用
     */
    private void exitApp() {
        Intent broadcast = new Intent("hqqt.intent.action.EXIT_APP");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcast);
    }

    private void showProgressDialog() {
        progressDialog = new DownloadNewVersionDialog(activity);
        progressDialog.setCancelText("取消");
        progressDialog.setActionListener(new DownloadNewVersionDialog.OnActionListener() {
            @Override
            public void onAction(int wichButton) {
                // 3: 取消下载, 1: 转入后台下载
                if (wichButton == 3) {
                    // Cancel button: the worker stops after its current chunk and message 4
                    // reports true.
                    cancel();
                    if (exitOnFailure) exitApp();
                } else if (wichButton == 1) {
                    // Background button: closes the dialog and reports true at once. It also sets
                    // cancelled, so the worker stops after its chunk, and backgrounded keeps
                    // message 4 from reporting a second time.
                    if (progressDialog != null) progressDialog.dismiss();
                    backgrounded = true;
                    cancel();
                    if (listener != null) {
                        listener.onFinished(true);
                    }
                    if (exitOnFailure) exitApp();
                }
            }
        });
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    /**
     * Returns false only when a foreground download is still running, or when the cached APK needs
     * install permission and the activity is finishing. Otherwise it returns true, whether it
     * installed, asked for permission or started a download.
     */
    public boolean startUpdate() {
        cancelled = false;

        if (downloadThread != null && downloadThread.isAlive()) {
            Log.e("ApkUpdater", "downloading");
            return false;
        }

        String fullFilePath = saveDir + "/" + fileName;

        // Asks a running silent download to stop after its current chunk, without waiting for it;
        // both tasks write the same saveDir/fileName path.
        if (silentDownloadThread != null && silentDownloadThread.isAlive()) {
            stopRequested = true;
        }
        // A stored value of -1 skips the cached install. Otherwise the file must exist and hash to
        // expectedMd5; a file left from a different update fails the check and is downloaded
        // again.
        int versionCode = CommonPreferences.getInstance().getNewVersionHasDownload();
        if (versionCode != -1 && isApkReady(fullFilePath)) {
            // 默认状态不需要更新，如果已经下载过新版本APK，直接安装
            dismissDialog();
            if (Build.VERSION.SDK_INT >= 26) {
                if (activity.getPackageManager().canRequestPackageInstalls()) {
                    installApk();
                } else {
                    CommonPreferences.getInstance().setApkUpgradePath(saveDir + "/" + fileName);
                    if (activity.isFinishing()) return false;
                    CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                    builder.setTitle(R.string.tips);
                    builder.setMessage("当前未设置允许能内更新权限，请选择允许安装");
                    builder.setLeftButton(R.string.cancel, null);
                    builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int which) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            activity.startActivityForResult(intent, 1001);
                        }
                    });
                    builder.setCancelable(false);
                    builder.create().show();
                }
            } else {
                installApk();
            }
        } else {
            showProgressDialog();
            backgrounded = false;
            downloadThread = new Thread(downloadTask);
            downloadThread.start();
        }
        return true;
    }

    /**
     * Call before starting. The worker reads the URL and path when it begins, and reads
     * expectedMd5 only after the file is written.
     */
    public void setParams(String url, String dir, String name, String md5, int updateId) {
        downloadUrl = url;
        saveDir = dir;
        fileName = name;
        expectedMd5 = md5;
        this.updateId = updateId;
    }

    /**
     * 开始静默下载.
     */
    public void startSilentDownload() {
        stopRequested = false;
        silentDownloadThread = new Thread(silentDownloadTask);
        silentDownloadThread.start();
    }

    /**
     * Same steps as downloadTask but posts no messages. It stops when stopRequested is set,
     * records updateId only when the file hashes to a non-empty expectedMd5, and only logs I/O
     * errors.
     */
    private Runnable silentDownloadTask = new Runnable() {

        public void run() {
            HttpURLConnection c = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(downloadUrl);
                c = (HttpURLConnection) url.openConnection();
                c.setReadTimeout(10000);
                c.connect();
                int fileLength = c.getContentLength();
                int downloadedLength = 0; // 当前下载大小

                is = c.getInputStream();

                File storePath = new File(saveDir);
                if (!storePath.exists())
                    storePath.mkdirs();

                final String filePath = saveDir + "/" + fileName;
                File file = new File(filePath);

                fos = new FileOutputStream(file);

                byte buffer[] = new byte[1024];
                do {
                    int readSize = is.read(buffer);
                    downloadedLength += readSize;
                    downloadProgress = (int) (((float) downloadedLength / fileLength) * 100);
                    if (readSize <= 0) {
                        break;
                    }

                    fos.write(buffer, 0, readSize);
                    // Checked after each write, so a stop leaves only the bytes read so far. Those
                    // bytes then fail the MD5 check below and are not recorded.
                    if (stopRequested) {
                        break;
                    }
                } while (true);

                fos.close();
                is.close();

                String md5 = Md5Utils.fileMd5(filePath);
                AppLogger.debug(this, "silence md5 file: %s ", md5);
                if (TextUtils.isEmpty(expectedMd5) || !expectedMd5.equals(md5)) {
                    AppLogger.error(this, "silence md5 file error!");
                    return;
                }

                // Deletes a file in saveDir named from a fixed prefix and the running app's
                // version name, if it exists.
                String newApkFileName = "YYEdu" + ApkNameHelper.getVersionName(activity) + ".apk";
                String saveFileName = saveDir + "/" + newApkFileName;
                File saveFile = new File(saveFileName);
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                CommonPreferences.getInstance().setNewVersionHasDownload(updateId);
            } catch (IOException e) {
                AppLogger.error("ApkUpdater", "silence download apk fail", e);
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                if (c != null) c.disconnect();
            }
        }
    };

    /**
     * Writes the body to saveDir/fileName in 1 KB chunks and sends message 1 after each. It ends
     * with 4 if cancelled, 2 on success, and 3 on an MD5 mismatch or any IOException, including a
     * malformed URL.
     */
    private Runnable downloadTask = new Runnable() {

        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(downloadUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000);
                conn.connect();
                int length = conn.getContentLength();
                int count = 0;

                is = conn.getInputStream();

                File storePath = new File(saveDir);
                if (!storePath.exists()) {
                    storePath.mkdirs();
                }

                final String filePath = saveDir + "/" + fileName;
                File file = new File(filePath);

                fos = new FileOutputStream(file);
                byte buffer[] = new byte[1024];
                int numRead;
                do {
                    numRead = is.read(buffer);
                    count += numRead;
                    // getContentLength is -1 when the length is unknown, and the percentage then
                    // stays unchanged. For example, 512000 of 1024000 bytes gives 0.5 * 100 = 50.
                    if (length > 0)
                        downloadProgress = (int) (((float) count / length) * 100);
                    if (numRead <= 0)
                        break;

                    fos.write(buffer, 0, numRead);
                    handler.sendEmptyMessage(1);
                } while (!cancelled);

                fos.close();
                is.close();

                // A cancelled, partial file is never hashed or installed.
                if (cancelled) {
                    handler.sendEmptyMessage(4);
                    return;
                }

                if (!TextUtils.isEmpty(expectedMd5)) {
                    String md5 = Md5Utils.fileMd5(filePath);
                    AppLogger.debug(this, "File md5: %s ", md5);
                    if (expectedMd5.equals(md5))
                        handler.sendEmptyMessage(2);
                    else {
                        AppLogger.error(this, "md5 error!");
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (IOException e) {
                AppLogger.error("ApkUpdater", "download apk fail", e);
                handler.sendEmptyMessage(3);
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) conn.disconnect();
            }
        }
    };

    /**
     * True only when the file exists, expectedMd5 is non-empty and the two match; hashing reads
     * the whole file on the calling thread.
     */
    private boolean isApkReady(final String fullFilePath) {
        if (FileUtils2.isExistingFile(fullFilePath) && !TextUtils.isEmpty(expectedMd5)) {
            String md5 = Md5Utils.fileMd5(fullFilePath);
            AppLogger.debug(this, "silence md5 file: %s ", md5);
            return expectedMd5.equals(md5);
        }
        return false;
    }

    /**
     * 设置下载监听器，用来跟踪下载过程
     * @param listener 参见 {@link OnDownloadListener}.
     */
    public void setListener(OnDownloadListener listener) {
        this.listener = listener;
    }
}
