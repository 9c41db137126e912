/*
 * Builds a multipart form from a report's text, user, category and score, attaches the zip when
 * its path names a real file, and posts it to the feedback address. That address is the one set
 * through setUrl, else the configured base URL with "/feedback.php" added. The result is whether
 * the server answered with a success status.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.velrono.data.ApiConfigHolder;
import com.zaltenex.android.hqdns.HttpClientHolder;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a feedback or crash report with its zipped logs to the feedback server (a multipart
 * form); blocking, so it is called off the main thread.
 */
public class FeedbackUploader {

    private static final FeedbackUploader INSTANCE = new FeedbackUploader();

    private String url;

    public static FeedbackUploader getInstance() {
        return INSTANCE;
    }

    /**
     * Uses another address for the next reports (e.g. the server's IP when its name did not resolve).
     */
    public void setUrl(String url) {
        // Null stays null, so the next upload falls back to the configured address; only
        // surrounding whitespace is removed.
        this.url = url == null ? null : url.trim();
    }

    public boolean upload(String content, String zipPath, String userName, long userId, FeedbackCategory type, int score) throws IOException {
        String target = url;
        // An empty override, null or "", counts as unset.
        if (TextUtils.isEmpty(target) && ApiConfigHolder.getConfig() != null) {
            target = ApiConfigHolder.getConfig().getBaseUrl() + "/feedback.php";
        }
        // With neither an override nor a config, nothing is sent and the report counts as not
        // delivered.
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        // Null text and user name go as empty fields; the category goes lowercased, so CRASH is
        // sent as "crash".
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("content", content == null ? "" : content)
                .addFormDataPart("username", userName == null ? "" : userName)
                .addFormDataPart("uid", String.valueOf(userId))
                .addFormDataPart("type", type.name().toLowerCase())
                .addFormDataPart("score", String.valueOf(score));
        File zipFile = zipPath == null ? null : new File(zipPath);
        // A null path, a missing file or a directory sends the report without a "file" part.
        if (zipFile != null && zipFile.isFile()) {
            body.addFormDataPart("file", zipFile.getName(),
                    RequestBody.create(MediaType.parse("application/zip"), zipFile));
        }
        // The app's shared client is preferred; a fresh default client is built only when none is
        // held.
        OkHttpClient client = HttpClientHolder.getClient();
        if (client == null) {
            client = new OkHttpClient();
        }
        Request request = new Request.Builder().url(target).post(body.build()).build();
        // try-with-resources closes the response; a network failure surfaces as IOException rather
        // than false.
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful();
        }
    }
}
