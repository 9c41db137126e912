/*
 * Sends blocking GET and POST requests with HttpURLConnection and returns an HttpResult holding
 * the success flag, status code and status message. Both methods use 30-second connect and
 * 60-second read timeouts, turn off caching, follow redirects and send "Connection: close". On
 * HTTP 200 the body is read and written to the debug log, and the result carries no body.
 * Exceptions from URL parsing, connecting or writing reach the caller as IOException. Cleanup runs
 * in finally.
 */
package com.umeng.pro;

import com.yy.android.educommon.log.AppLogger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequester {

    /**
     * get方式访问数据
     * @param url  url地址
     * @return 返回值
     * @throws IOException
     */
    public static HttpResult get(String url, String params) throws IOException {
    	HttpResult result = new HttpResult();
        InputStream in = null;
        HttpURLConnection conn = null;
        try {
        	if (params != null && params.length() > 0) {
        		url = String.format("%s?%s", url, params);
        	}
        	URL postUrl = new URL(url);
            conn = (HttpURLConnection) postUrl.openConnection();
            conn.setConnectTimeout(DEFAULT_CONN_TIMEOUT);
            conn.setReadTimeout(DEFAULT_READ_TIMEOUT);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("User-Agent", "Hiido");
            conn.connect();
            // Only exactly 200 counts as success, so other 2xx codes such as 204 give false.
            // Repeated getResponseCode calls return the same status without a new request.
            result.success = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? true : false;
            result.statusCode = conn.getResponseCode();
            result.message = conn.getResponseMessage();
            if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
                AppLogger.debug(HttpRequester.class, "get url=[%s] is ok", postUrl);
                in = conn.getInputStream();
                StringBuffer sb = new StringBuffer() ;
                int read;
                // read() returns one byte per call, and -1 at end of stream ends the loop.
                while ((read = in.read()) != -1) {
                    sb.append((char) read) ;
                }
                AppLogger.debug(HttpRequester.class, "the result is %s", sb.toString());
                sb.toString();
                sb.setLength(0);
            } else {
                AppLogger.warn(HttpRequester.class, "http get [%s] error! status:%d",
                		postUrl, conn.getResponseCode());
            }
        } finally {
            try {
                // Cleanup errors are caught and ignored, so they never replace the returned result
                // or an exception already in flight.
                if(conn!=null) conn.disconnect();
                if(in != null) in.close();
            } catch (Exception e2) {
            }
        }
        return result;
    }

    /**
     * 默认连接超时时间,30s
     */
    private static final int DEFAULT_CONN_TIMEOUT = 30 * 1000;
    /**
     * 默认读取超时时间,60s
     */
    private static final int DEFAULT_READ_TIMEOUT = 60 * 1000;
    /**
     * post方式提交数据
     *
     * @param url url地址
     * @param params 提交数据内容
     * @throws IOException
     */
    public static HttpResult post(String url, String params) throws IOException {
    	HttpResult result = new HttpResult();
        URL postUrl;
        HttpURLConnection conn = null;
        InputStream in = null;
        DataOutputStream out = null;
        try {
            // Unlike get, post sends params as the request body. params must be non-null, since
            // getBytes is called on it.
            postUrl = new URL(url);
            conn = (HttpURLConnection) postUrl.openConnection();
            conn.setConnectTimeout(DEFAULT_CONN_TIMEOUT);
            conn.setReadTimeout(DEFAULT_READ_TIMEOUT);
            // Output must be enabled before getOutputStream, or HttpURLConnection refuses to
            // provide the stream.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("User-Agent", "Hiido");
            conn.connect();
            out = new DataOutputStream(conn.getOutputStream());
            // The body goes out as UTF-8 bytes, and no Content-Type header is set here.
            out.write(params.getBytes("UTF-8"));
            out.flush();
            // Closing the stream completes the body before the response status is read.
            out.close();
            result.success = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? true : false;
            result.statusCode = conn.getResponseCode();
            result.message = conn.getResponseMessage();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                AppLogger.debug(HttpRequester.class, "post url=[%s] is ok", postUrl);
                in = conn.getInputStream();
                StringBuffer sb = new StringBuffer() ;
                int read;
                while ((read = in.read()) != -1) {
                    sb.append((char) read) ;
                }
                AppLogger.debug(HttpRequester.class, "the result is %s", sb.toString());
                sb.toString();
                sb.setLength(0);
            } else {
                AppLogger.warn(HttpRequester.class, "http post [%s] error! status:%d",
                        postUrl, conn.getResponseCode());
            }
        } finally {
            try {
                if(conn!=null) conn.disconnect();
                // On the normal path out was already closed. Closing it here covers the case where
                // writing threw part way.
                if(out != null) out.close();
                if(in != null) in.close();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * The defaults (success false, statusCode -1, message null) remain when a response was never
     * read into the result.
     */
    public static class HttpResult {
    	public boolean success;
    	public int statusCode;
    	public String message;

    	public HttpResult() {
    		success = false;
    		statusCode = -1;
    		message = null;
    	}
    }
}
