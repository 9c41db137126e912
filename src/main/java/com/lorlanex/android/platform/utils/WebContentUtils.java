/*
 * Fetches web pages synchronously through a shared OkHttp client and extracts the payload from
 * JSONP-style bodies of the form name(arg,payload). fetchBody returns the body or null. The two
 * JSONP helpers cut out the text after the first comma inside the outer parentheses, and parseHtml
 * passes that text, or a raw HTML string, to HtmlParser. fetchBodyAsync wraps fetchJsonpContent in
 * an RxJava Observable, and wrapInHtml embeds content in a mobile-sized page.
 */
package com.lorlanex.android.platform.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.utils.htmlparser.HtmlElement;
import com.app.utils.htmlparser.HtmlParser;
import com.zaltenex.android.hqdns.HttpClientHolder;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class WebContentUtils {

    /**
     * A blocking call: on Android's main thread it throws NetworkOnMainThreadException. It returns
     * null on an IOException or a non-2xx status, and a malformed url makes the Request builder
     * throw IllegalArgumentException.
     */
    public static String fetchBody(String url) {
        OkHttpClient client = HttpClientHolder.getClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();

        String body = null;
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                body = response.body().string();
            } else {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * The viewport disables zoom, and the style limits images and tables to the screen width with
     * proportional height; content is inserted as-is, without escaping.
     */
    public static String wrapInHtml(String content) {
        StringBuilder builder = new StringBuilder();
        builder.append("<html>\n" +
                "    <head>\n" +
                "        <meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0\" />\n" +
                "        <style>\n" +
                "        img {\n" +
                "            max-width:100%;" +
                "height:auto;} \n" +
                "        table {\n" +
                "            max-width:100%;" +
                "height:auto;}\n" +
                "        </style>\n" +
                "    </head>\n" +
                "    <body>");
        builder.append(content);
        builder.append("    </body>\n" +
                "</html>");
        return builder.toString();
    }

    /**
     * fetchJsonpContent runs on whichever thread subscribes, so callers pick the thread with
     * subscribeOn. The Observable emits one value, possibly an empty string, and then completes;
     * exceptions such as substring failures on unexpected bodies go to onError.
     */
    public static Observable<String> fetchBodyAsync(final String url) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    final String s = fetchJsonpContent(url);
                    subscriber.onNext(s);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * A string starting with http is fetched and unwrapped; any other string is parsed as HTML
     * directly. Example: the body cb(1,<p>x</p>) gives 1,<p>x</p> inside the parentheses and
     * <p>x</p> after the comma. An empty or failed fetch returns null, whereas a null argument
     * returns an empty list.
     */
    public static List<HtmlElement> parseHtml(@NonNull String url) {
        if (url == null) {
            return new ArrayList<>(0);
        }
        if (url.startsWith("http")) {
            String json = fetchBody(url);
            String op = null;
            String ques_result = null;
            if (!TextUtils.isEmpty(json)) {
                ques_result = json.substring(json.indexOf("(") + 1,
                        json.lastIndexOf(")"));
                op = ques_result.substring(ques_result.indexOf(",") + 1,
                        ques_result.length());
                return HtmlParser.parse(op);
            } else {
                return null;
            }
        }
        return HtmlParser.parse(url);
    }

    /**
     * Skips two characters after the first comma and drops the last one, which suits a payload
     * written as a quoted string right after the comma. Example: cb(1,"abc") gives 1,"abc" and
     * then abc. An empty or failed fetch returns an empty string.
     */
    public static String fetchJsonpContent(String url) {
        String json = fetchBody(url);
        String op = "";
        String ques_result = null;
        if (!TextUtils.isEmpty(json)) {
            ques_result = json.substring(json.indexOf("(") + 1,
                    json.lastIndexOf(")"));
            op = ques_result.substring(ques_result.indexOf(",") + 2,
                    ques_result.length() - 1);
        }
        return op;
    }

}
