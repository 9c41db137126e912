/*
 * Shows a subject's learning phases and units in a pull-to-refresh list, with a "last learned"
 * entry that resumes study. A WebView page takes the list's place when isSubmitQuestion is not 1.
 * onCreateView builds the views, creates the presenter from the host activity's subscriptions and
 * calls loadData. loadData asks the presenter for the phases and the last task, and the presenter
 * answers through showPhases, showLastLearnTask and the loading callbacks. When the page calls
 * onSubmitFinish through the JavaScript bridge, the WebView is hidden and both requests run again.
 */
package com.zaltenex.newclass.cloudschool.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CSCategoryPhaseListBean;
import com.velrono.data.server.entity.CSLastLearnTaskBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.cloudschool.CSCategoryGroupPhaseListActivity;
import com.zaltenex.newclass.cloudschool.CSUnitCheckPointListActivity;
import com.zaltenex.newclass.cloudschool.CSWeiKeCourseActivity;
import com.zaltenex.newclass.cloudschool.adapter.CSCategoryGroupPhaseListAdapter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.CSCategoryPhaseListPresenter;
import com.umeng.pro.CSCategoryPhaseListView;
import com.umeng.pro.CSCategoryPhaseListPresenterImpl;
import com.yy.android.educommon.log.AppLogger;

public class CSCategoryGroupPhaseListFragment extends AppBaseFragment implements CSCategoryPhaseListView {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingDataStatusView loadingStatusView;
    private WebView webView;
    private ProgressBar progressBar;
    private View lastLearnLayout;
    private TextView lastLearnTitle;
    private View continueView;

    private String classId;
    private int categoryId;

    private CSCategoryPhaseListBean phaseListBean;
    private CSCategoryGroupPhaseListActivity hostActivity;
    private CSCategoryGroupPhaseListAdapter adapter;

    private CSCategoryPhaseListPresenterImpl presenter;

    /**
     * classId and categoryId are stored as arguments so onCreate can read them back, including
     * after the system recreates the fragment.
     */
    public static CSCategoryGroupPhaseListFragment newInstance(String classId, int categoryId) {
        CSCategoryGroupPhaseListFragment fragment = new CSCategoryGroupPhaseListFragment();

        Bundle args = new Bundle(1);
        args.putString("extra_class_id", classId);
        args.putInt("extra_category_id", categoryId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * onCreate overwrites both fields from the arguments, so values set before onCreate are lost;
     * values set afterward apply from the next loadData.
     */
    public void setClassAndCategory(String classId, int categoryId) {
        this.classId = classId;
        this.categoryId = categoryId;
    }

    /**
     * Exposed to page script under the name "android". Its methods are called on a WebView
     * background thread, not the UI thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void onSubmitFinish() {
            // Posts to the view's thread because views may only be touched from the UI thread. The
            // reload then shows the loading view.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.INVISIBLE);
                    loadData(true);
                }
            });
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(true);   //支持缩放
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Offsets progress by 10 so the bar shows some fill as soon as loading starts: 30
                // shows as 40. Values past the max of 100 are clamped by ProgressBar.
                progressBar.setProgress(newProgress + 10);
                // Hidden at 100 and shown for any other value, so each new load brings the bar
                // back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppLogger.error(this, "errorCode is " + errorCode);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                AppLogger.error(this, "errorCode is " + error.toString());
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so the back key's ACTION_UP falls through. Without
                // page history, returning false leaves the back key to the host.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }

                return false;
            }
        });
        // Page script reaches the bridge as window.android.onSubmitFinish().
        webView.addJavascriptInterface(new JsBridge(), "android");
    }

    private void setListeners() {
        adapter.setUnitClickListener(new CSCategoryGroupPhaseListAdapter.OnUnitClickListener() {
            @Override
            public void onUnitClick(CSCategoryPhaseListBean.CSCategoryPhaseUnitBean unitItem) {
                if (unitItem != null) {
                    // Any unitType other than "task", including null, opens CSWeiKeCourseActivity.
                    if ("task".equals(unitItem.unitType)) {
                        CSUnitCheckPointListActivity.start(getActivity(), unitItem.unitId, unitItem.phaseId, unitItem.name);
                    } else {
                        CSWeiKeCourseActivity.start(getActivity(), unitItem.weikeId, unitItem.phaseId, categoryId, unitItem.name);
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads without the full-screen loading view, since the refresh
                // spinner is already showing; showPhases stops the spinner.
                loadData(false);
            }
        });
    }

    /**
     * Sends two independent requests, each answered through its own callback, showPhases or
     * showLastLearnTask.
     */
    private void loadData(boolean shouldShowLoading) {
        presenter.loadPhases(shouldShowLoading, classId, categoryId);
        presenter.loadLastLearnTask(categoryId);
    }

    @Override
    public void setPresenter(CSCategoryPhaseListPresenter presenter) {

    }

    @Override
    public void showLoadingDialog() {
        loadingStatusView.showLoading();
        loadingStatusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingDialog() {
        loadingStatusView.setVisibility(View.GONE);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a CSCategoryGroupPhaseListActivity, or this cast throws
        // ClassCastException. Its subscriptions are handed to the presenter in onCreateView.
        hostActivity = (CSCategoryGroupPhaseListActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments as set by newInstance; without them getArguments returns null and
        // this throws.
        classId = getArguments().getString("extra_class_id");
        categoryId = getArguments().getInt("extra_category_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_cscategory_group_phase_list, container, false);

        lastLearnLayout = rootView.findViewById(R.id.frg_cscategory_group_list_last_learn_layout);
        lastLearnTitle = (TextView) rootView.findViewById(R.id.frg_cscategory_group_list_last_learn_item_title);
        continueView = rootView.findViewById(R.id.frg_cscategory_group_last_learn_continue_view);

        webView = (WebView) rootView.findViewById(R.id.frg_cscategory_group_phase_webview);
        progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        progressBar.setMax(100);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.frg_cscategory_group_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.frg_cscategory_group_phase_recycler_view);
        loadingStatusView = (LoadingDataStatusView) rootView.findViewById(R.id.frg_cscategory_group_phase_loading_status_view);
        // The empty text shows the category id after the message.
        loadingStatusView.showEmptyText("暂无阶段单元任务 " + categoryId);

        // Created, like the adapter, before setListeners and loadData below, which both use it.
        presenter = new CSCategoryPhaseListPresenterImpl(hostActivity.getSubscriptions(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext()));

        adapter = new CSCategoryGroupPhaseListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        setListeners();
        initWebView();

        // Runs after initWebView, so the WebView is configured before showPhases can load a page
        // into it.
        loadData(true);

        return rootView;
    }

    /**
     * ItemDecoration实现空出phase的header样式，只针对顶部phaseHeader的处理
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemOffsetDecoration(Context context) {
            // 17 dp converted to pixels, used as the gap above a phase.
            spacing = DensityUtils.dpToPx(context, 17);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // No offsets while the adapter is empty, which also keeps the phase lookup below from
            // indexing an empty list.
            if (adapter.getItemCount() <= 0) return;

            int position = parent.getChildAdapterPosition(view);
            // The adapter maps a flat position to a phase and a unit index within it. When the
            // phase has a unit list, only unit index 0 gets the gap, so each phase block starts
            // spaced while its units sit flush.
            int phasePosition = adapter.getPhaseIndex(position);
            int unitPosition = adapter.getUnitIndex(position);
            CSCategoryPhaseListBean.CSCategoryPhaseBean phaseItem = adapter.getDatas().get(phasePosition);
            if (phaseItem != null && phaseItem.unitList != null) {
                if (unitPosition == 0) {
                    outRect.set(0, spacing, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            } else {
                // phaseHeader
                outRect.set(0, spacing, 0, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from its parent before destroying it. Nulling the field makes a
        // repeated call skip this block.
        if (webView != null) {
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void showLastLearnTask(final CSLastLearnTaskBean lastLearnTask) {
        if (lastLearnTask != null) {
            lastLearnLayout.setVisibility(View.VISIBLE);
            lastLearnTitle.setText("上次学习到：" + lastLearnTask.title);

            // Falls back to the task title when unitName is null or "", and this name is passed to
            // the next screen.
            final String name = TextUtils.isEmpty(lastLearnTask.unitName) ? lastLearnTask.title
                    : lastLearnTask.unitName;

            continueView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Same routing as unit clicks: "task" opens the checkpoint list, and anything
                    // else opens CSWeiKeCourseActivity, both with the resolved name.
                    if ("task".equals(lastLearnTask.type)) {
                        CSUnitCheckPointListActivity.start(getActivity(), lastLearnTask.unitId, lastLearnTask.phaseId, name);
                    } else {
                        CSWeiKeCourseActivity.start(getActivity(), lastLearnTask.weikeId, lastLearnTask.phaseId, 
                                categoryId, name);
                    }
                    // Records the click with the Sensors Data SDK after the next screen is
                    // started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // A null task hides the whole resume block.
            lastLearnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPhases(CSCategoryPhaseListBean phaseListBean) {
        // Stops the pull-to-refresh spinner on every result, including null.
        refreshLayout.setRefreshing(false);

        this.phaseListBean = phaseListBean;

        if (phaseListBean != null) {
            // An isSubmitQuestion of 1 shows the phase list. Any other value loads the web page
            // instead and leaves the adapter's data unchanged.
            if (phaseListBean.isSubmitQuestion == 1) {
                adapter.setDatas(phaseListBean.phaseList);
            } else {
                webView.setVisibility(View.VISIBLE);
                // The URL is formatted from a string resource with the category id and the account
                // token. When the page calls onSubmitFinish, the WebView hides and loadData runs
                // again.
                webView.loadUrl(getResources().getString(
                        R.string.cs_category_group_submit_question_url, categoryId, AccountUtils.getToken()));
            }
            loadingStatusView.setVisibility(View.GONE);
        } else {
            // A null result turns pull-to-refresh off and shows the empty message instead of the
            // list.
            refreshLayout.setEnabled(false);
            loadingStatusView.showWhiteEmpty("当前科目暂无任务展示");
            loadingStatusView.setVisibility(View.VISIBLE);
        }
    }
}
