package com.zaltenex.edu.module.goods.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.umeng.pro.StringUtils2;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;

import java.util.HashMap;
import java.util.Map;

public class GoodsWebView extends WebViewExt {

  public interface GoodsWebViewCallback {
    void onCloseWindow();
    void onPageFinished2();
    void onAppCall(String url);
  }
  private GoodsWebViewCallback callback;

  public GoodsWebView(Context context) {
    super(context);
    initWebView();
  }

  public GoodsWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initWebView();
  }

  public GoodsWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initWebView();
  }

  public void setCallback(GoodsWebViewCallback callback) {
    this.callback = callback;
  }

  private static final String TAG = "GoodsWebView";

  private String pendingTeams;
  private String pendingProducts;
  private String pendingBuyCount;
  private String pendingFlashSale;
  private String pendingActivityBtn;
  /**
   * Becomes true once, after the first finished load at 100 percent, and decides whether setters
   * run their script now or store it.
   */
  private boolean pageLoaded = false;

  private void initWebView() {
    pageLoaded = false;

    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);

    setWebViewClient(new WebViewClientExt() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Progress must reach 100, and the flush runs only for the first such callback, so later
        // finished loads do not replay the stored calls.
        if (view.getProgress() == 100 && !pageLoaded) {
          if (callback != null) {
            callback.onPageFinished2();
          }
          // Pending calls run in a fixed order (teams, products, buy count, flash sale, activity
          // button), not in the order the setters were called.
          if (!StringUtils2.isEmpty(pendingTeams)) {
            executeJs(pendingTeams);
          }
          if (!StringUtils2.isEmpty(pendingProducts)) {
            executeJs(pendingProducts);
          }
          if (!StringUtils2.isEmpty(pendingBuyCount)) {
            executeJs(pendingBuyCount);
          }
          if (!StringUtils2.isEmpty(pendingFlashSale)) {
            executeJs(pendingFlashSale);
          }
          if (!StringUtils2.isEmpty(pendingActivityBtn)) {
            executeJs(pendingActivityBtn);
          }
          pageLoaded = true;
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true for these schemes keeps the WebView from navigating to them; other URLs
        // get the base client's handling.
        if (url.startsWith("hqclasssdk://closeWindow")) {
          return onCloseWindow(url);
        } else if (url.startsWith("app://")) {
          return onAppScheme(url);
        } else {
          return super.shouldOverrideUrlLoading(view, url);
        }
      }
    });
  }

  private boolean onCloseWindow(String url) {
    if (callback != null) {
      callback.onCloseWindow();
    }
    return true;
  }

  private boolean onAppScheme(String url) {
    if (callback != null) {
      callback.onAppCall(url);
    }
    return true;
  }

  public void setUrlParams(UrlParamsModel urlParamsModel) {
    if (urlParamsModel == null) {
      LiveLog.warn(TAG, "set goods url params is null");
      return;
    }
    // A HashMap keeps no fixed order, so the query parameter order can vary; only lesson_name and
    // room_name are URI-encoded.
    Map<String, String> params = new HashMap();
    // os	操作系统
    params.put("os", "1");
    // appid	应用id
    params.put("appid", urlParamsModel.appId);
    // term_version	应用版本号
    params.put("term_version", urlParamsModel.appVer);
    // zaltenex_token	用户token
    params.put("zaltenex_token", urlParamsModel.appToken);
    // wechat_appid	微信appId
    params.put("wechat_appid", urlParamsModel.wechat_appid);
    // ori	机构id
    params.put("ori", "" + urlParamsModel.orgId);
    // teacher_id	老师id
    params.put("teacher_id", "" + urlParamsModel.teacher_id);
    // hq_uid hq用户id
    params.put("hq_uid", "" + urlParamsModel.hq_uid);
    // lesson_id 直播id
    params.put("lesson_id", "" + urlParamsModel.lesson_id);
    // room_id 房间id
    params.put("room_id", "" + urlParamsModel.room_id);
    // lesson_name 直播名称；room_name 房间名称
    if (!StringUtils2.isEmpty(urlParamsModel.lesson_name)) {
      params.put("lesson_name", Uri.encode(urlParamsModel.lesson_name));
    }
    if (!StringUtils2.isEmpty(urlParamsModel.room_name)) {
      params.put("room_name", Uri.encode(urlParamsModel.room_name));
    }

    // The first entry is prefixed with '?' and the rest with '&', e.g. ?os=1&appid=...
    StringBuilder builder = new StringBuilder();
    for (Map.Entry<String, String> entry: params.entrySet()) {
      if (builder.length() == 0) {
        builder.append("?");
      } else {
        builder.append("&");
      }
      builder.append(entry.getKey());
      builder.append("=");
      builder.append(entry.getValue());
    }

    String url = "https://mapp.shop.example/statics/m/js/AppLivePush/#/pages/coursePush/index"
        + builder.toString();
    String logUrl = url;
    // Every occurrence of the token is replaced with *** only in the logged copy; the loaded URL
    // keeps it.
    if (urlParamsModel.appToken != null && urlParamsModel.appToken.length() > 0) {
      // keep the user token out of the log
      logUrl = url.replace(urlParamsModel.appToken, "***");
    }
    LiveLog.warn(TAG, "set goods url " + logUrl);
    loadUrl(url);
  }

  public void setTeams(long[] ids) {
    String idsStr = joinIds(ids);
    // AppCallJs.PushActivityId([12,22,456,111]);
    String url = "AppCallJs.PushActivityId(["+idsStr+"])";
    LiveLog.warn(TAG, "setTeams url :"+url+","+pageLoaded);
    // Before load only the latest call is kept: two setTeams calls before load leave just the
    // second.
    if (!pageLoaded) {
      pendingTeams = url;
    } else {
      executeJs(url);
    }
  }

  public void setProducts(long[] ids) {
    String idsStr = joinIds(ids);
    // AppCallJs.PushCourseId([23, 32, 234, 34]);
    String url = "AppCallJs.PushCourseId([" + idsStr + "])";
    LiveLog.warn(TAG, "PushCourseId url :"+url+","+pageLoaded);
    if (!pageLoaded) {
      pendingProducts = url;
    } else {
      executeJs(url);
    }
  }

  public void setFlashSale(long[] ids) {
    String idsStr = joinIds(ids);
    // AppCallJs.PushFlashSaleId([23, 32, 234, 34]);
    String url = "AppCallJs.PushFlashSaleId([" + idsStr + "])";
    LiveLog.warn(TAG, "PushFlashSaleId url :"+url+","+pageLoaded);
    if (!pageLoaded) {
      pendingFlashSale = url;
    } else {
      executeJs(url);
    }
  }

  public void setMyActivityBtnState(boolean show) {
    // AppCallJs.setMyActivityBtnState(true);
    String url = "AppCallJs.setMyActivityBtnState(" + show + ")";
    LiveLog.warn(TAG, "setMyActivityBtnState url :"+url+","+pageLoaded);
    if (!pageLoaded) {
      pendingActivityBtn = url;
    } else {
      executeJs(url);
    }
  }

  /**
   * Example: {12, 22, 456} gives "12,22,456"; an empty array gives an empty string, so the call
   * becomes PushActivityId([]).
   */
  private String joinIds(long[] ids) {
    String idsStr = "";
    int size = ids.length;
    for (int i = 0; i < size; i++) {
      if (i == size - 1) {
        idsStr += ids[i];
      } else {
        idsStr += ids[i] + ",";
      }
    }
    return idsStr;
  }

  public void updateBuyCount(boolean needShow, String data, int baseCount) {
    // The object reaches the page as a single-quoted string literal, so data is escaped to keep
    // its quotes, backslashes and line breaks from ending the literal; needShow true and baseCount
    // 5 give need_show_base:1,base_count:5.
    String url = "AppCallJs.UpdateBuyCount("
        + "'{need_show_base:"+(needShow ? 1 : 0)+",base_count:"+baseCount+",data:"+escapeJsString(data)+"}'"+")";
    LiveLog.warn(TAG, "updateNumber url"+url+","+pageLoaded);
    if (!pageLoaded) {
      pendingBuyCount = url;
    } else {
      executeJs(url);
    }
  }

  /**
   * Backslashes are doubled first so the backslashes added by later replacements are not escaped
   * again, e.g. it's becomes it\'s; U+2028 and U+2029 are escaped because JavaScript treats them
   * as line terminators. A null input returns null, which concatenation writes as null.
   */
  private static String escapeJsString(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
        .replace("\u2028", "\\u2028")
        .replace("\u2029", "\\u2029");
  }

  public void setFullScreenState(boolean landScape) {
    // AppCallJs.FullScreenStateChange(1); // 0 竖屏，1 横屏
    if (pageLoaded) {
      String url = "AppCallJs.FullScreenStateChange(" + (landScape ? 1 : 0) + ")";
      executeJs(url);
    }
  }
}
