/*
 * Sends a multipart/form-data POST with HttpURLConnection and runs synchronously, so call it off
 * the main thread. post opens and configures the connection, then writes the text fields with
 * writeParams, the files with writeFiles, and finally the closing boundary; all parts are
 * delimited by the shared BOUNDARY. The response body is read as UTF-8 from the input or error
 * stream and given to the upload callback, and an exception inside post is reported to that
 * callback instead of being thrown.
 */
package com.umeng.pro;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

public class HttpUploader {
    /**
     * Generated once when the class loads from a random UUID, lowercased with its hyphens removed,
     * which gives 32 hex characters. Every request in the process shares it, and the Content-Type
     * header and every part delimiter must use this same value.
     */
    public static final String BOUNDARY = UUID.randomUUID().toString().toLowerCase().replaceAll("-", "");

    /**
     * 写入请求参数
     */
    public static void writeParams(Map<String, String> params, OutputStream outputStream) throws Exception {
        // Each entry becomes one part: key "uid" with value "7" gives
        // "--BOUNDARY\r\nContent-Disposition: form-data; name=\"uid\"\r\n\r\n7\r\n". All parts are
        // built first and written in one call using the default charset. A null or empty map
        // writes nothing and only logs.
        try {
            String result = "请求参数部分:\n";
            if (params != null && !params.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append("--");
                    sb.append(HttpUploader.BOUNDARY);
                    sb.append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"");
                    sb.append("\r\n");
                    sb.append("\r\n");
                    sb.append(entry.getValue());
                    sb.append("\r\n");
                }
                outputStream.write(sb.toString().getBytes());
                outputStream.flush();
                result += sb.toString();
            } else {
                result += "空";
            }
            Log.d("HttpUtil", result);
        } catch (Exception e) {
            // The failure is logged and rethrown wrapped, so post catches it and reports code 6.
            Log.e("HttpUtil", "writeParams failed: " + e.getMessage());
            throw new Exception(e);
        }
    }

    /**
     * 写入上传文件
     */
    public static void writeFiles(Map<String, File> files, OutputStream outputStream) throws Exception {
        InputStream fileInputStream = null;
        String result = "请求上传文件部分:\n";
        try {
            if (files != null && !files.isEmpty()) {
                StringBuilder temp = new StringBuilder();
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    // temp is reused for each file. Clearing it means only this file's header goes
                    // into the log, never the file bytes.
                    temp.setLength(0);
                    temp.append("--");
                    temp.append(BOUNDARY);
                    temp.append("\r\n");
                    temp.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
                            .append("\"; filename=\"").append(entry.getValue().getName()).append("\"");
                    temp.append("\r\n");
                    temp.append("Content-Type:");
                    //按文件名获取contentType，获取时出错则使用"application/octet-stream"
                    String contentType = "application/octet-stream";
                    try {
                        String guessed = URLConnection.getFileNameMap()
                                .getContentTypeFor(entry.getValue().getName());
                        if (guessed != null) {
                            contentType = guessed;
                        }
                    } catch (Exception e) {
                        //ignore exception
                    }
                    temp.append(contentType);
                    temp.append("\r\n");
                    temp.append("\r\n");
                    outputStream.write(temp.toString().getBytes());
                    // File content is streamed in chunks of up to 1 MB, and a fresh buffer is
                    // allocated for each file.
                    fileInputStream = new FileInputStream(entry.getValue());
                    int bufferSize = 1024 * 1024;
                    byte[] buffer = new byte[bufferSize];
                    int length;
                    while ((length = fileInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    fileInputStream.close();
                    // Setting the stream to null after closing keeps the finally block from
                    // closing it again. It stays set only when copying or closing failed partway
                    // through a file.
                    fileInputStream = null;
                    // This CRLF ends the file's part, so the next boundary or the closing one
                    // starts on its own line.
                    outputStream.write("\r\n".getBytes());
                    outputStream.flush();
                    result += temp.toString();
                }
            } else {
                result += "空";
            }
            Log.d("HttpUtil", result);
        } catch (Exception e) {
            Log.e("HttpUtil", "writeFile failed : " + e.getMessage());
            throw new Exception(e);
        } finally {
            // A close failure here is also rethrown wrapped, and it replaces any exception that
            // was already propagating.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                Log.e("HttpUtil", "writeFile FileInputStream close failed : " + e.getMessage());
                throw new Exception(e);
            }
        }
    }

    /**
     * 提交post请求
     */
    public static void post(final String httpUrl, final Map<String, String> params, final Map<String, File> files, final XlogUploader.UploadCallback callback) {

        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(httpUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Output must be enabled before connect() so the body can be written. The connect and
            // read timeouts are 30 s each.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestMethod("POST");

            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Connection", "keep-alive");
            connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            connection.setRequestProperty("Charset", "UTF-8");
            // The boundary in this header must match the one used by writeParams and writeFiles,
            // because the receiver splits the body on it.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            connection.connect();
            outputStream = new DataOutputStream(connection.getOutputStream());
            // The order matters: fields, then files, then the tail "--BOUNDARY--\r\n" that ends
            // the multipart body.
            writeParams(params, outputStream);
            writeFiles(files, outputStream);
            String tail = "--" + BOUNDARY + "--\r\n";
            outputStream.write(tail.getBytes());
            outputStream.flush();
            int responseCode = connection.getResponseCode();
            InputStream is;
            // Codes 200 to 299 read the normal stream and anything else reads the error stream. If
            // getErrorStream returns null, building the reader throws and the catch reports code
            // 6.
            if (responseCode >= HttpURLConnection.HTTP_OK
                    && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                is = connection.getInputStream();
            } else {
                is = connection.getErrorStream();
            }
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuffer sb = new StringBuffer();
            String line = null;
            // readLine drops line terminators, so a multi-line body reaches the callback joined
            // without newlines.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            if (callback != null) {
                if (responseCode >= HttpURLConnection.HTTP_OK
                        && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                    callback.onError(responseCode, sb.toString());
                } else {
                    callback.onErrorWithCause(responseCode, sb.toString(), null);
                }
            }
        } catch (Exception e) {
            // Any exception from URL parsing, connecting, writing or reading ends up here and is
            // reported with code 6, with the exception as the cause.
            if (callback != null) {
                callback.onErrorWithCause(6, e.getMessage(), e);
            }
        } finally {
            try {
                // The connection is disconnected before the streams are closed. An IOException
                // while closing is reported with code 2.
                if (connection != null) {
                    connection.disconnect();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                if (callback != null) {
                    callback.onErrorWithCause(2, e.getMessage(), e);
                }
            }
        }
    }
}
