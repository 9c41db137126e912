/*
 * Hosts the goods web page and bridges it to native code both ways. Native code loads the page
 * with a query string of login and goods fields and runs the page scripts updateBuyCount and
 * paySuccess; the page answers by navigating to custom-scheme URLs, which the client intercepts
 * and turns into Callback calls. selectedIds carries the page's last reported selection into the
 * next load, trimmed to goods still offered. Each intercepted URL returns true, so the WebView
 * does not navigate to it.
 */
package com.zaltenex.liveclass.view.other.goods;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.LiveLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsWebView extends WebViewExt {

    /**
     * Replaced whole by each setData URL and trimmed in place by retainSelected before a load.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private Callback callback;

    public GoodsWebView(Context context) {
        super(context);
        // Every constructor runs the same setup, so the view works whether built in code or
        // inflated from a layout.
        flushPendingScripts();
    }

    public GoodsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flushPendingScripts();
    }

    public GoodsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        flushPendingScripts();
    }

    /**
     * Turns on JavaScript and installs a client that matches the page's URLs by prefix; anything
     * else goes to WebViewClientExt.
     */
    private void flushPendingScripts() {

        getSettings().setJavaScriptEnabled(true);

        setWebViewClient(new WebViewClientExt() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    return handleClose(url);
                } else if (url.startsWith("hqclasssdk://wechatPay?")) {
                    return handleWechatPay(url);
                } else if (url.startsWith("hqclasssdk://aliPay?")) {
                    return handleAliPay(url);
                } else if (url.startsWith("hqclasssdk://openCourse")) {
                    return handleOpenCourse(url);
                } else if (url.startsWith("hqclasssdk://setData")) {
                    return handleSelectedGoods(url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadGoodsPage(String appId, String appVer, String appToken, String teacherId, String sessionId, String wechatAppId, List<Integer> shoppingGoods) {

        // With no goods nothing loads and the previous page stays.
        if (shoppingGoods == null || shoppingGoods.size() <= 0) {
            return;
        }

        // 保留已选中的课品id。
        retainSelected(shoppingGoods, selectedIds);

        // HashMap iteration decides the parameter order; for example goods [7, 9] with selection
        // [9] give goods_ids=7,9 and sel_ids=9.
        Map<String, String> config = new HashMap<>();
        config.put("os", "1");
        config.put("appid", appId);
        config.put("term_version", appVer);
        config.put("zaltenex_token", appToken);
        config.put("wechat_appid", wechatAppId);
        config.put("lesson_id", sessionId);
        config.put("teacher_id", teacherId);
        config.put("goods_ids", TextUtils.join(",", shoppingGoods));
        config.put("sel_ids", TextUtils.join(",", selectedIds));

        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, String> item : config.entrySet()) {
            if (buffer.length() > 0) {
                buffer.append("&");
            }
            buffer.append(item.getKey());
            buffer.append("=");
            buffer.append(item.getValue());
        }

        String url = "https://mall.example/mobile/goodspush/student/goods_pay?" + buffer.toString();
        // The url carries the login token, so only the goods ids are logged.
        LiveLog.info("GoodsWebView", "set goods url, goods_ids: " + TextUtils.join(",", shoppingGoods));

        loadUrl(url);
    }

    /**
     * With enable true, counts {3=2} and totalCount 5 this runs
     * updateBuyCount(1,'{"goodslist":[{"goodsid":3,"count":2}],"base_count":5}'), so the page
     * receives the JSON as a quoted string.
     */
    public void updateBuyCount2(boolean enable, Map<Integer, Integer> counts, int totalCount) {
        try {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("goodsid", entry.getKey());
                item.put("count", entry.getValue());
                array.put(item);
            }
            json.put("goodslist", array);
            json.put("base_count", totalCount);

            String url = "updateBuyCount(" + (enable ? 1 : 0) + ",'" + json.toString() + "')";
            LiveLog.info("GoodsWebView", "updateNumber url" + url);
            executeJs(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the page the payment succeeded by running its paySuccess() script.
     */
    public void init() {
        executeJs("paySuccess()");
    }

    /**
     * Reports the goods ids first when any parse, then hands every pay field to the callback, with
     * a missing parameter arriving as null; a failure is logged and the URL is still consumed.
     */
    private boolean handleWechatPay(String url) {
        LiveLog.debug("GoodsWebView", "Wechat Pay " + url);
        try {
            Uri payInfo = Uri.parse(url);

            List<Integer> ids = parseIds(payInfo.getQueryParameter("goodsIds"));
            if (ids.size() > 0 && callback != null) {
                callback.onSelectionChanged(ids);
            }

            String appId = payInfo.getQueryParameter("appId");
            String nonce = payInfo.getQueryParameter("nonceStr");
            String pkg = payInfo.getQueryParameter("package");
            String partnerId = payInfo.getQueryParameter("partnerId");
            String prepayId = payInfo.getQueryParameter("prepayId");
            String timestamp = payInfo.getQueryParameter("timeStamp");
            String sign = payInfo.getQueryParameter("sign");
            if (callback != null) {
                callback.onWechatPay(appId, partnerId, prepayId, pkg, nonce, timestamp, sign);
            }
        } catch (Exception e) {
            LiveLog.warn("GoodsWebView", "parse wechat pay fail, url: " + url);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same order as the WeChat handler; payUrl is null when the page leaves it out.
     */
    private boolean handleAliPay(String url) {
        LiveLog.debug("GoodsWebView", "AliPay " + url);
        try {
            Uri payInfo = Uri.parse(url);

            List<Integer> ids = parseIds(payInfo.getQueryParameter("goodsIds"));
            if (ids.size() > 0 && callback != null) {
                callback.onSelectionChanged(ids);
            }

            String payUrl = payInfo.getQueryParameter("payUrl");
            if (callback != null) {
                callback.onAliPay(payUrl);
            }
        } catch (Exception e) {
            LiveLog.warn("GoodsWebView", "parse apipay fail, url: " + url);
            e.printStackTrace();
        }

        return true;
    }

    private boolean handleClose(String url) {
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    private boolean handleOpenCourse(String url) {
        if (callback != null) {
            callback.onOpenCourse();
        }
        return true;
    }

    private boolean handleSelectedGoods(String url) {
        LiveLog.debug("GoodsWebView", "selected goods id " + url);
        try {
            Uri config = Uri.parse(url);
            selectedIds = parseIds(config.getQueryParameter("sel_gids"));
        } catch (Exception e) {
            LiveLog.warn("GoodsWebView", "parse selected goods id fail, url: " + url);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Walks backwards so remove(i) shifts no entry still to be checked; goods [1, 2] with
     * selection [2, 5] leave [2].
     */
    private void retainSelected(List<Integer> shoppingGoods, List<Integer> selectedIds) {
        if (selectedIds == null) {
            return;
        }

        if (shoppingGoods == null) {
            selectedIds.clear();
            return;
        }

        for (int i = selectedIds.size() - 1; i >= 0; --i) {
            int selectedId = selectedIds.get(i);

            boolean hit = false;
            for (Integer shoppingId : shoppingGoods) {
                // shoppingId is unboxed for the compare, so ids match by value, not by Integer
                // identity.
                if (shoppingId == selectedId) {
                    hit = true;
                    break;
                }
            }
            if (!hit) {
                selectedIds.remove(i);
            }
        }
    }

    /**
     * Empty, null or the text 'null' give an immutable empty list; otherwise entries
     * Integer.parseInt rejects are skipped, so '4,x,6' gives [4, 6].
     */
    private List<Integer> parseIds(String s) {
        if (TextUtils.isEmpty(s) || s.equalsIgnoreCase("null")) {
            return Collections.emptyList();
        }

        String[] split = s.split(",");
        List<Integer> ids = new ArrayList<>(split.length);
        for (int i = 0; i < split.length; i++) {
            try {
                ids.add(Integer.parseInt(split[i]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ids;
    }

    /**
     * Called from shouldOverrideUrlLoading, so on the WebView's thread.
     */
    public interface Callback {

        void onClose();

        void onAliPay(String url);

        void onWechatPay(String appId, String partnerId, String prepayId, String pkg, String nonce,
                         String timestamp, String sign);

        void onSelectionChanged(List<Integer> selectedIds);

        void onOpenCourse();
    }
}
