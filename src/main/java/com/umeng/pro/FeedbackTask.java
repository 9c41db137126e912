/*
 * Uploads a zipped log file together with app, user and device details as a multipart POST.
 * Callers fill the fields with chained setters, then call submit either directly or through
 * asRunnable on another thread. submit zips the file, posts it, and reports the outcome both as
 * its return value and through the optional callback. postFeedback and submit communicate through
 * the succeeded flag.
 */
package com.umeng.pro;

import android.util.Log;

import com.lorlanex.android.platform.utils.HashUtils;
import com.zaltenex.ghost.utils.ZipUtils;

import java.io.File;

public class FeedbackTask {
    private String appId;
    private String platform;
    private int versionCode;
    private String versionName;

    private String url;
    private String salt;
    private String msg;
    private long userId;
    private int orgId;
    private String username;
    private long time;
    private String deviceInfo;
    private int bugType;
    private String logLevel;
    private String channel;

    private String filePath;
    private BooleanCallback2 callback;

    /**
     * Starts false and is set true only after execute returns without throwing; nothing resets it,
     * so it carries over if submit runs again on the same instance.
     */
    private boolean succeeded = false;

    private void postFeedback(String path) {
        try {
            HttpRequest.Builder builder = new HttpRequest.Builder();
            builder.setUrl(url);
            builder.setMethod("POST");
            builder.setContentType(HttpContentType.multipart_form_data);
            builder.addParam("appid", appId);
            builder.addParam("platform", platform);
            builder.addParam("channel", channel);
            builder.addParam("version_name", versionName);
            builder.addParam("version_code", versionCode + "");

            builder.addParam("deviceInfo", deviceInfo);

            // The same userId is sent under both yyuid and uid.
            builder.addParam("yyuid", userId + "");
            builder.addParam("orgid", orgId + "");
            builder.addParam("uid", userId + "");
            builder.addParam("username", username);
            builder.addParam("time", time + "");
            // Hashes the decimal time followed by the salt: time 12345 and salt "ab" hash
            // "12345ab", and a null salt appends the text "null".
            builder.addParam("filetoken", HashUtils.hash(time + salt));
            builder.addParam("msg", msg);
            builder.addParam("bug_type", bugType + "");
            builder.addParam("loglevel", logLevel);
            builder.addFile("file", path);

            // The response is only logged; reaching the next line counts as success whatever it
            // contains, while any exception is printed and swallowed.
            Log.d("FeedbackTask", "feedback resp: " + builder.build().execute());
            succeeded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String zipLogFile(String logFilePath) {
        String zippedLogFilePath = null;
        try {
            File logFile = new File(logFilePath);
            // The archive is named logs.zip beside the log file, so /data/x/app.log gives
            // /data/x/logs.zip.
            zippedLogFilePath = logFile.getParent() + File.separator + "logs.zip";

            File zippedLogFile = new File(zippedLogFilePath);
            // Removes an earlier archive first so a previous one is not reused.
            if (zippedLogFile.exists()) {
                zippedLogFile.delete();
            }

            ZipUtils.zip(logFilePath, zippedLogFilePath);
            return zippedLogFilePath;
        } catch (Exception e) {
            // On failure returns null, and submit still passes that null path on to postFeedback.
            Log.w("FeedbackTask", "zip file fail: " + e.getMessage());
            return null;
        }
    }

    public FeedbackTask setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public FeedbackTask setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public FeedbackTask setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public FeedbackTask setLogLevel(String logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public FeedbackTask setSalt(String salt) {
        this.salt = salt;
        return this;
    }

    public FeedbackTask setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public FeedbackTask setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public FeedbackTask setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public FeedbackTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public FeedbackTask setUsername(String username) {
        this.username = username;
        return this;
    }

    public FeedbackTask setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public FeedbackTask setTime(long time) {
        this.time = time;
        return this;
    }

    public FeedbackTask setOrgId(int orgId) {
        this.orgId = orgId;
        return this;
    }

    public FeedbackTask setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public FeedbackTask setBugType(int bugType) {
        this.bugType = bugType;
        return this;
    }

    public FeedbackTask setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public FeedbackTask setCallback(BooleanCallback2 callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Blocks the calling thread for both the zip and the upload.
     */
    public boolean submit() {
        String path = zipLogFile(filePath);
        postFeedback(path);

        if (callback != null) {
            callback.onResult(succeeded);
        }
        return succeeded;
    }

    /**
     * Holds this instance, not a copy, so setter calls made before the runnable executes still
     * apply.
     */
    public Runnable asRunnable() {
        return new FeedbackSubmitRunnable(this);
    }

    private static class FeedbackSubmitRunnable implements Runnable {

        private FeedbackTask feedback;

        public FeedbackSubmitRunnable(FeedbackTask feedback) {
            this.feedback = feedback;
        }

        @Override
        public void run() {
            feedback.submit();
        }
    }
}
