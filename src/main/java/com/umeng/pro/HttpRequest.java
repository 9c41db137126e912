/*
 * Builds and sends one HTTP request and returns the response body as a string. A Builder fills the
 * URL, method, params, files and content type; execute then builds the URL, and on each attempt
 * opens a connection, applies headers and timeouts, writes the POST body, and reads the reply. GET
 * params go into the query string, while POST sends a JSON body, form-encoded params or a
 * multipart form with files depending on contentType. Any IOException, including a non-200 status,
 * triggers another attempt until retryCount is used up.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.lorlanex.android.highavailable.connection.HAHttpUrlConnection;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    /**
     * Writes straight into one HttpRequest; build returns that same instance, so later builder
     * calls still change it, and repeated addParam or addFile calls with one key keep only the
     * last value.
     */
    public static class Builder {
        private HttpRequest request;

        public Builder() {
            request = new HttpRequest();
        }

        public Builder addFile(String name, String path) {
            request.files.put(name, path);
            return this;
        }

        public Builder setUrl(String url) {
            request.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            request.method = method;
            return this;
        }

        public Builder addParam(String key, String value) {
            request.params.put(key, value);
            return this;
        }

        public Builder setContentType(HttpContentType contentType) {
            request.contentType = contentType;
            return this;
        }

        public HttpRequest build() {
            return request;
        }
    }

    private String url;
    /**
     * 请求参数
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Form field name to local file path, sent only in multipart POST bodies.
     */
    private Map<String, String> files = new HashMap<>();
    /**
     * 请求方式，默认GET
     */
    private String method = "GET";
    /**
     * 请求body内容类型
     */
    private HttpContentType contentType;
    /**
     * Each entry becomes a request property before Content-Type is set, so a Content-Type entry
     * here is replaced when contentType is one of the three known types.
     */
    private Map<String, String> headers = new HashMap<>();
    /**
     * POST请求body
     */
    private byte[] body;
    /**
     * 连接超时时间，默认五秒
     */
    private int connectTimeout = 5000;
    /**
     * 读取数据超时时间，默认五秒
     */
    private int readTimeout = 5000;
    /**
     * 是否使用高可用版
     */
    private boolean useHighAvailable = true;
    /**
     * 请求尝试次数
     */
    private int retryCount = 2;

    /**
     * @return 返回组装url请求参数等
     */
    private String buildUrl() {
        // Only GET gets a query string; for other methods params stay out of the URL. Example: url
        // "/api" with params {a=1} gives "/api?a=1", while empty params leave the URL unchanged.
        String buildUrl = url;
        // GET 拼完整URL
        if (method.equalsIgnoreCase("GET")) {
            String query = buildQuery();
            if (!TextUtils.isEmpty(query)) {
                buildUrl = buildUrl + "?" + query;
            }
        }
        return buildUrl;
    }

    /**
     * 配置连接信息
     */
    private void configureConnection(HttpURLConnection connection) throws IOException {
        for (Map.Entry<String, String> header : this.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // A null or other contentType sets no Content-Type at all.
        if (contentType == HttpContentType.application_json) {
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        } else if (contentType == HttpContentType.application_x_www_form_urlencoded) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        } else if (contentType == HttpContentType.multipart_form_data) { //文件上传使用
            // This boundary must match the one writeBody puts between parts.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "----MyFormBoundarySMFEtUYQG6r5B920");
        }

        connection.setReadTimeout(readTimeout);
        connection.setConnectTimeout(connectTimeout);

        connection.setRequestMethod(method);
        connection.setDoInput(true);
        // Output is enabled only for POST, matching writeBody, which writes nothing for other
        // methods.
        if (connection.getRequestMethod().equalsIgnoreCase("POST")) {
            connection.setDoOutput(true);
        }
    }

    public String execute() throws IOException {
        // The URL is built once and reused on every attempt.
        String urlStr = buildUrl();
        int retryCount = this.retryCount;
        while (true) {
            // Decrementing before the attempt makes retryCount the total number of tries: with 2,
            // the first failure retries and the second is thrown.
            retryCount--;
            HttpURLConnection connection = null;
            try {
                if (useHighAvailable) {
                    // useHighAvailable, true by default, chooses HAHttpUrlConnection over a plain
                    // URL connection.
                    connection = new HAHttpUrlConnection(urlStr);
                } else {
                    URL url = new URL(urlStr);
                    connection = (HttpURLConnection) url.openConnection();
                }
                configureConnection(connection);
                writeBody(connection);

                return readResponse(connection);
            } catch (IOException e) {
                // Only IOException is retried; other exceptions leave the loop at once, and
                // disconnect still runs in finally.
                if (retryCount <= 0) { //已经达到重试上限
                    throw e;
                }
            } finally {
                if (connection != null) {
                    // The connection is closed after every attempt, including the successful one,
                    // because the body has already been read into a string.
                    connection.disconnect();
                }
            }
        }
    }

    private void writeBody(URLConnection connection) throws IOException {
        if (this.method.equalsIgnoreCase("POST")) {
            byte[] bodyContent = null;
            // JSON sends the raw body bytes, skipped when body is null; form encoding sends the
            // same query string GET would use, skipped when there are no params.
            if (contentType == HttpContentType.application_json || contentType == HttpContentType.application_x_www_form_urlencoded) {
                if (contentType == HttpContentType.application_json) {
                    bodyContent = this.body;
                } else if (contentType == HttpContentType.application_x_www_form_urlencoded) {
                    String query = buildQuery();
                    if (!TextUtils.isEmpty(query)) {
                        // getBytes uses the platform charset, but the query holds only URL-encoded
                        // ASCII.
                        bodyContent = query.getBytes();
                    }
                }
                if (bodyContent != null) {
                    OutputStream outputStream = null;
                    try {
                        outputStream = connection.getOutputStream();
                        outputStream.write(bodyContent);
                    } finally {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                }
            }
            // Multipart body layout: one part per param, one part per file, then the closing
            // boundary marker.
            if (this.contentType == HttpContentType.multipart_form_data) {
                OutputStream outputStream = null;
                try {
                    outputStream = connection.getOutputStream();

                    StringBuilder params = new StringBuilder();
                    for (Map.Entry<String, String> param : this.params.entrySet()) {
                        // Each param part is --boundary, a Content-Disposition line with the field
                        // name, a blank line, then the value and CRLF.
                        params
                                .append("--")
                                .append("----MyFormBoundarySMFEtUYQG6r5B920")
                                .append("\r\n")
                                .append("Content-Disposition: form-data; name=\"")
                                .append(param.getKey())
                                .append("\"")
                                .append("\r\n")
                                .append("\r\n")
                                .append(param.getValue())
                                .append("\r\n");
                    }

                    String boundaryParams = params.toString();
                    if (!TextUtils.isEmpty(boundaryParams)) {
                        outputStream.write(boundaryParams.getBytes());
                    }

                    for (Map.Entry<String, String> fileEntry : this.files.entrySet()) {
                        String name = fileEntry.getKey();
                        String path = fileEntry.getValue();
                        // For example path /sdcard/a.jpg gives file name a.jpg and Content-Type
                        // jpg.
                        String[] fileNameExt = fileNameAndExtension(path);
                        StringBuilder sb = new StringBuilder();
                        // This literal equals "--" followed by the boundary, matching the param
                        // parts.
                        sb.append("------MyFormBoundarySMFEtUYQG6r5B920\r\n");
                        sb.append("Content-Disposition: form-data; name=\"").append(name).append("\"; filename=\"").append(fileNameExt[0]).append("\"\r\n");
                        sb.append("Content-Type:").append(fileNameExt[1]).append("\r\n\r\n");

                        outputStream.write(sb.toString().getBytes());

                        InputStream is = null;
                        try {
                            is = new FileInputStream(path);
                            // The file is copied in 1024-byte chunks and followed by CRLF before
                            // the next part.
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = is.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }

                            outputStream.write("\r\n".getBytes());
                        } finally {
                            if (is != null)
                                is.close();
                        }
                    }
                    StringBuilder endSb = new StringBuilder();
                    // The closing marker is --boundary-- with no trailing CRLF.
                    endSb.append("--").append("----MyFormBoundarySMFEtUYQG6r5B920").append("--");
                    outputStream.write(endSb.toString().getBytes());
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }
        }
    }

    private String buildQuery() {
        // Joins UTF-8 URL-encoded key=value pairs with "&" in HashMap order. For example, {a=1, b=2} gives
        // "a=1&b=2" or "b=2&a=1".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(encodeParam(entry.getKey()));
            sb.append("=");
            sb.append(encodeParam(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * String.valueOf turns a null key or value into the text "null"; UTF-8 is always available, so
     * the checked exception is only rethrown unchecked.
     */
    private static String encodeParam(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only status 200 is accepted; any other code, even 201, throws an IOException that execute
     * treats as a failed attempt and may retry.
     */
    private String readResponse(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        if (code != 200) {
            throw new IOException("HTTP error code: " + code);
        }
        InputStream errorStream = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            errorStream = connection.getInputStream();
            // Decoded with the platform default charset and read in 1024-char chunks.
            InputStreamReader inputStreamReader = new InputStreamReader(errorStream);
            char[] chunk = new char[1024];
            int len;
            while ((len = inputStreamReader.read(chunk)) != -1) {
                stringBuilder.append(chunk, 0, len);
            }
        } finally {
            if (errorStream != null) {
                errorStream.close();
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Returns {name, extension}, each empty when not found. The name needs a slash after index 0:
     * /sdcard/a.jpg gives {a.jpg, jpg}, while a.jpg and /a.jpg both give an empty name with
     * extension jpg.
     */
    private String[] fileNameAndExtension(String filePath) {
        String[] fileNameExt = {"", ""};

        int spIndex = filePath.lastIndexOf("/");
        if (spIndex > 0) {
            fileNameExt[0] = filePath.substring(spIndex + 1);
        }

        int extIndex = filePath.lastIndexOf(".");
        if (extIndex > 0) {
            fileNameExt[1] = filePath.substring(extIndex + 1);
        }

        return fileNameExt;
    }
}
