/*
 * Runnable that performs one HTTP GET on the thread that runs it and hands the status code and
 * full response body to the callback. Connect and read each time out after 20 seconds, and the
 * connection is disconnected whether the request succeeds or fails.
 */
package com.umeng.pro;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpGetTask implements Runnable {
    public final String        url;
    public final BackgroundExecutor.Marker callback;

    public HttpGetTask(String url, BackgroundExecutor.Marker callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.connect();
            int responseCode = conn.getResponseCode();
            // HttpURLConnection throws here for statuses of 400 and above, so those responses end
            // in the catch block and never reach the callback with their real code.
            InputStream inputStream = conn.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int length = 0;
            final int bufferSize = 4096;
            byte[] buffer = new byte[bufferSize];
            // The whole body is buffered in memory, up to 4096 bytes per read, until read returns
            // -1.
            while ((length = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            byte[] responseBytes = output.toByteArray();
            inputStream.close();
            if (callback != null) {
                callback.onResponse(responseCode, responseBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed request still reaches the callback, with code -1 and no body.
            if (callback != null) {
                callback.onResponse(-1, null);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
