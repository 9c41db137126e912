/*
 * Fragment that hosts the teacher info web page and carries out the presenter's display calls.
 * onCreateView() builds a TeacherInfoWebView and only then hands itself to the presenter, which
 * may load the page URL at once; onDestroyView() detaches it again. The page's open_evaluation
 * link is rewritten into an appraisal page URL and posted as ShowAppraisePageEvent, which opens
 * the appraisal dialog. Appraisal changes come back as JavaScript calls into the page, and the
 * Sensors Data overrides forward lifecycle changes to its auto-track helper.
 */
package com.zaltenex.edu.module.teacherinfo.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.umeng.pro.StringUtils2;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ShowAppraisePageEvent;
import de.greenrobot.event.EventBus;
import com.umeng.pro.LiveRoomClickTrackEvent;

/**
 * Class: TeacherInfoView
 * Description: 老师信息
 */
public class TeacherInfoView extends Fragment implements TeacherInfoDisplay {
    private TeacherInfoPresenter presenter;

    private WebViewExt webView;

    @Override
    public void setPresenter(TeacherInfoPresenter presenter) {
        // Must be set before the fragment creates its view, since onCreateView() calls
        // presenter.accept().
        this.presenter = presenter;
    }

    @Override
    public void destroy() {
        // do nothing
    }

    @Override
    public void show() {
        // The isVisible() guard skips a transaction when nothing would change;
        // commitAllowingStateLoss() avoids the exception a normal commit throws after the activity
        // has saved its state.
        if (!isVisible()) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.show(this);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void addAppraise() {
        LiveLog.warn("TeacherInfoView","addAppraise");
        // Calls a JavaScript function in the loaded page; webView exists only after
        // onCreateView(), which is also when the presenter first holds this view.
        webView.executeJs("onEvaluationSuccess()");
    }


    @Override
    public void reloadAppraise() {
        LiveLog.warn("TeacherInfoView","reloadAppraise");
        webView.executeJs("onEvaluationReload()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // webView is assigned before accept(), because accept() can call loadUrl() straight away.
        webView = new TeacherInfoWebView(inflater.getContext());
        presenter.accept(this);
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view so later events no longer reach this destroyed web view.
        presenter.onEnd();
    }

    @Override
    public void hide() {
        if (isVisible()) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.hide(this);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void loadUrl(UrlParamsModel paramsModel) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://h5.example/statics/m/js/AppLivePush/#/pages/teacherEvaluation/index");
        builder.append("?");
        builder.append("_appid=");
        builder.append(paramsModel.appId);
        builder.append("&_v=");
        builder.append(paramsModel.appVer);
        builder.append("&_t=");
        // The timestamp makes each built URL differ between calls.
        builder.append(System.currentTimeMillis());
        builder.append("&_os=");
        builder.append(1);
        builder.append("&os=");
        builder.append(1);
        builder.append("&org_id=");
        builder.append(paramsModel.orgId);
        builder.append("&platform=");
        builder.append("app");
        // lesson_id is sent twice, as lastLessonId and as lesson_id.
        builder.append("&lastLessonId=");
        builder.append(paramsModel.lesson_id);
        builder.append("&zaltenex_token=");
        builder.append(paramsModel.appToken);
        builder.append("&lesson_id=");
        builder.append(paramsModel.lesson_id);
        builder.append("&isFullScreen=");
        builder.append(paramsModel.full_screen);
        builder.append("&room_id=");
        builder.append(paramsModel.room_id);

        // Optional names are added only when StringUtils2.isEmpty rejects them as empty; the
        // lesson name is encoded with Uri.encode.
        if (!StringUtils2.isEmpty(paramsModel.lesson_name)) {
            builder.append("&lesson_name=");
            builder.append(Uri.encode(paramsModel.lesson_name));
        }
        if (!StringUtils2.isEmpty(paramsModel.room_name)) {
            builder.append("&room_name=");
            builder.append(paramsModel.room_name);
        }

        // 日志中隐藏 token
        LiveLog.warn("TeacherInfoView","teacherinfo url:" + builder.toString()
                .replace("&zaltenex_token=" + paramsModel.appToken, "&edu24ol_token=***"));
        // Only the logged copy has the token masked; the loaded URL keeps the real token.
        webView.loadUrl(builder.toString());
    }

    public class TeacherInfoWebView extends WebViewExt {
        public TeacherInfoWebView(Context context) {
            super(context);
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // Colour 0 is fully transparent, so whatever is behind the web view shows through.
            setBackgroundColor(0);
            setTouchable(true);
            setWebViewClient(new WebViewClientExt() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webview, String s) {
                    if (s.startsWith("hqclasssdk://open_evaluation")) {
                        LiveLog.warn("TeacherInfoView","show add appraise dialog");
                        s = s.replace("hqclasssdk://open_evaluation",
                                "https://h5.example/statics/m/js/AppLivePush/#/pages/writeEvaluation/index");
                        s = s + "&os=2";
                        EventBus.getDefault().post(new ShowAppraisePageEvent(s));
                        //点击跳转发表点评界面，发送事件
                        Resources resources = getContext().getResources();
                        // Also posts a LiveRoomClick tracking event for the teacher info
                        // evaluation button.
                        EventBus.getDefault().post(new LiveRoomClickTrackEvent("LiveRoomClick",
                                resources.getString(R.string.event_belong_seat_teacherinfo),
                                resources.getString(R.string.event_button_teacherinfo_evaluation), null));
                        // Returning true stops the web view from navigating to the custom-scheme
                        // link.
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(webview, s);
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Any SSL error cancels the load rather than proceeding.
                    sslErrorHandler.cancel();
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these overrides calls super first, then reports the change to
        // SensorsDataAutoTrackHelper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
