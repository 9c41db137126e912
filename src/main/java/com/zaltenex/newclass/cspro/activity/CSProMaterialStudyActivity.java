/*
 * Shows one study material resource. It reads category, resource, knowledge and source values from
 * the launching Intent and asks a ResourceDetailPresenter for the resource detail. The file is
 * then shown in one of two ways: the URL is handed to MyIntentService.startMaterialDownload and
 * the file appears in a CSProPdfFragment once an EventBus success message arrives, or the URL is
 * loaded into the WebView through the bundled pdf_index.html asset page. Failures on either path
 * feed toggleLoadMode, which switches paths after every second failure, and tapping the error view
 * retries with the current path. A successful display saves a study record, and when the screen is
 * opened from today's study, back presses and the next-task entry may first ask about unfinished
 * homework.
 */
package com.zaltenex.newclass.cspro.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.entity.CSProResource;
import com.velrono.data.server.cspro.entity.CSProResourceDetailBean;
import com.velrono.data.server.cspro.response.CSProSaveVideoRecordRes;
import com.velrono.data.server.cspro.response.CSProStudyPathRes;
import com.velrono.data.server.faq.entity.ListDialogItemBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cspro.activity.question.CSProHomeworkAnswerActivity;
import com.zaltenex.newclass.cspro.fragment.CSProPdfFragment;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.service.MyIntentService;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.CommonListDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ProgressListener;
import com.umeng.pro.ResourceDetailView;
import com.umeng.pro.ResourceDetailPresenter;
import com.umeng.pro.StudyPathManager;
import com.umeng.pro.NamedItem;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 资料学习页面
 */

public class CSProMaterialStudyActivity extends AppBaseActivity implements ResourceDetailView {

    /**
     * Extra keys shared by start and onCreate; INTENT_KEY_FILE_PATH is never written by start and
     * is instead the key read from the download-success event's data.
     */
    private static final String INTENT_KEY_CATEGORY_ID = "intent_category_id";
    private static final String INTENT_KEY_SECOND_CATEGORY_ID = "intent_second_category_id";
    private static final String INTENT_KEY_RESOURCE_ID = "intent_resource_id";
    private static final String INTENT_KEY_RESOURCE_TYPE = "intent_resource_type";
    private static final String INTENT_KEY_KNOWLEDGE_ID = "intent_knowledge_id";
    private static final String INTENT_KEY_KNOWLEDGE_NAME = "intent_knowledge_name";
    private static final String INTENT_KEY_FROM_TASKLIST = "intent_from_tasklist";
    private static final String INTENT_KEY_GOODS_ID = "intent_goods_id";
    private static final String INTENT_KEY_FILE_PATH = "intent_file_path";
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_dayi)
    TextView mTvDayi;
    @BindView(R.id.rl_dayi)
    RelativeLayout mRlDayi;
    @BindView(R.id.tv_homework)
    TextView mTvHomework;
    @BindView(R.id.rl_homework)
    RelativeLayout mRlHomework;
    @BindView(R.id.tv_next_task)
    TextView mTvNextTask;
    @BindView(R.id.rl_next_task)
    RelativeLayout mRlNextTask;
    @BindView(R.id.bottom_bar)
    LinearLayout mBottomBar;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.loading_status_view)
    LoadingDataStatusView mLoadingStatusView;

    private int categoryId;
    private int secondCategoryId;
    private int knowledgeId;
    private String knowledgeName;
    /**
     * Null when the extra is absent, which hides the bottom bar and lets back presses finish
     * without a prompt.
     */
    private StudySource fromSource;
    private ProgressListener presenter;
    private String resourceName;
    private String url;
    private int resourceId;
    private int resourceType;
    /**
     * Null until showDetail runs, so the homework actions do nothing before the detail arrives.
     */
    private ArrayList<Long> questionIds;
    private int goodsId;
    /**
     * Failures counted since the last switch of load mode; toggleLoadMode resets it to 0 on each
     * switch.
     */
    private int failureCount;
    /**
     * False means the download-then-PdfFragment path, true means the WebView asset viewer; both
     * first load and retry read it.
     */
    private boolean usePdfViewer = false;
    /**
     * Set by the WebView error callbacks and cleared in onPageStarted, so a progress of 100 after
     * a failed main frame does not reveal the page.
     */
    private boolean pageLoadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cspro_material_study);
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getIntExtra(INTENT_KEY_CATEGORY_ID, 0);
            secondCategoryId = intent.getIntExtra(INTENT_KEY_SECOND_CATEGORY_ID, 0);
            resourceId = intent.getIntExtra(INTENT_KEY_RESOURCE_ID, 0);
            // A missing resource type defaults to 2, while the other int extras default to 0.
            resourceType = intent.getIntExtra(INTENT_KEY_RESOURCE_TYPE, 2);
            knowledgeId = intent.getIntExtra(INTENT_KEY_KNOWLEDGE_ID, 0);
            knowledgeName = intent.getStringExtra(INTENT_KEY_KNOWLEDGE_NAME);
            goodsId = intent.getIntExtra(INTENT_KEY_GOODS_ID, 0);
            // getSerializableExtra returns null when the caller passed no source, leaving
            // fromSource null.
            fromSource = (StudySource) intent.getSerializableExtra(INTENT_KEY_FROM_TASKLIST);
        }
        // Views must be bound before updateViewState and bindListeners, which both touch the bound
        // fields.
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive the download result messages; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        updateViewState();
        bindListeners();
        // The presenter must exist before logout runs on the next lines, because logout calls it.
        presenter = new ResourceDetailPresenter(this, ApiManager.getInstance().getAddressApi());
        mLoadingStatusView.showLoading();
        logout();
    }

    /**
     * Requests the resource detail through the presenter, using the account token, category,
     * resource and resource type. It runs on first load and again from the retry tap while no URL
     * has arrived yet.
     */
    private void logout() {
        presenter.onProgress(AccountUtils.getToken(), categoryId, resourceId, resourceType);
    }

    private void bindListeners() {
        mTitleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, TitleBar titleBar) {
                handleBackPress();
            }
        });
        // Retry: with a known URL it repeats the current load mode, which may have flipped after
        // failures; without one it requests the detail again.
        mLoadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingStatusView.showLoading();
                if (!TextUtils.isEmpty(url)) {
                    if (usePdfViewer) {
                        mWebView.loadUrl("file:///android_asset/pdf_index.html?" + url);
                    }else {
                        MyIntentService.startMaterialDownload(CSProMaterialStudyActivity.this, url);
                    }
                } else {
                    logout();
                }
            }
        });
    }

    /**
     * The bottom bar appears only for FROM_TODAY_STUDY and FROM_KNOWLEDGE_REVIEW. Knowledge review
     * hides the next-task and homework entries, leaving only the FAQ entry. For today study,
     * homework visibility is settled later by updateHomeworkVisibility once question ids arrive.
     */
    private void updateViewState() {
        if (fromSource != null) {
            if (fromSource == StudySource.FROM_TODAY_STUDY ||
                    fromSource == StudySource.FROM_KNOWLEDGE_REVIEW) {
                mBottomBar.setVisibility(View.VISIBLE);
            } else {
                mBottomBar.setVisibility(View.GONE);
            }
        } else {
            mBottomBar.setVisibility(View.GONE);
        }
        if (fromSource == StudySource.FROM_TODAY_STUDY) {
            // With no value from StudyPathManager.getInstance().peekNextPath(), both the next-task and homework entries stay hidden.
            if (StudyPathManager.getInstance().peekNextPath() == null) {
                mRlNextTask.setVisibility(View.INVISIBLE);
                mRlHomework.setVisibility(View.INVISIBLE);
            } else {
                mRlNextTask.setVisibility(View.VISIBLE);
            }
        } else if (fromSource == StudySource.FROM_KNOWLEDGE_REVIEW) {
            mRlNextTask.setVisibility(View.INVISIBLE);
            mRlHomework.setVisibility(View.INVISIBLE);
        }
        // The WebView is configured here so its settings and clients are in place before any
        // loadUrl call.
        configureWebView(mWebView);
    }

    /**
     * Opens the homework screen for this knowledge point and closes this one. Only a null list
     * returns early, so an empty list still opens the screen. The resource is tagged with type 2
     * and object type 1.
     */
    private void openHomework() {
        if (questionIds == null) {
            return;
        }
        CSProResource resource = new CSProResource();
        resource.setResourceId(resourceId);
        resource.setResourceType(2);
        resource.setObjId(knowledgeId);
        resource.setObjName(knowledgeName);
        resource.setObjType(1);
        CSProHomeworkAnswerActivity.start(CSProMaterialStudyActivity.this, questionIds,
                resource, categoryId, secondCategoryId, knowledgeId, knowledgeName, goodsId);
        CSProMaterialStudyActivity.this.finish();
    }


    /**
     * Moves StudyPathManager on to the next path and opens it. If none remains, nothing happens
     * and this screen stays open.
     */
    private void openStudyPath() {
        CSProStudyPathRes.StudyPathBean studyPathBean = StudyPathManager.getInstance().advanceToNextPath();
        if (studyPathBean != null) {
            StudyPathManager.openStudyPath(CSProMaterialStudyActivity.this, studyPathBean,
                    categoryId, secondCategoryId, goodsId);
            CSProMaterialStudyActivity.this.finish();
        }
    }

    /**
     * With no homework questions it goes straight to the next task. Otherwise the dialog offers
     * three items: position 0 opens the next path, 1 opens homework, and 2 falls through to
     * default and only dismisses.
     */
    private void showNextTaskDialog() {
        if (questionIds == null || questionIds.size() == 0) {
            openStudyPath();
            return;
        }
        final CommonListDialog dialog = new CommonListDialog(CSProMaterialStudyActivity.this);
        dialog.setTitle("小智老师提醒");
        dialog.setMessage("当前知识点还有课后作业未完成，\n要前往下一个任务吗");
        dialog.setData(new ListDialogItemBean[]{new ListDialogItemBean(0, "确认前往"),
                new ListDialogItemBean(1, "前往课后作业"),
                new ListDialogItemBean(2, "取消")});
        dialog.setOnItemClickListener(new CommonListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(NamedItem namedItem, int position) {
                switch (position) {
                    case 0:
                        openStudyPath();
                        break;
                    case 1:
                        openHomework();
                        break;
                    default:
                }
                dialog.dismiss();
            }
        });
        dialog.showCenter();
    }

    /**
     * Any source other than FROM_TODAY_STUDY, including null, finishes at once. Today study with
     * pending questions asks first: position 0 finishes, 1 opens homework, and 2 only dismisses.
     */
    private void handleBackPress() {
        if (fromSource != StudySource.FROM_TODAY_STUDY) {
            CSProMaterialStudyActivity.this.finish();
            return;
        }
        if (questionIds == null || questionIds.size() == 0) {
            CSProMaterialStudyActivity.this.finish();
            return;
        }
        final CommonListDialog dialog = new CommonListDialog(CSProMaterialStudyActivity.this);
        dialog.setTitle("小智老师提醒");
        dialog.setMessage("当前作业尚未提交，\n确定要返回任务列表吗");
        dialog.setData(new ListDialogItemBean[]{new ListDialogItemBean(0, "直接返回"),
                new ListDialogItemBean(1, "前往课后作业"),
                new ListDialogItemBean(2, "取消")});
        dialog.setOnItemClickListener(new CommonListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(NamedItem namedItem, int position) {
                switch (position) {
                    case 0:
                        CSProMaterialStudyActivity.this.finish();
                        break;
                    case 1:
                        openHomework();
                        break;
                    default:
                }
                dialog.dismiss();
            }
        });
        dialog.showCenter();
    }

    /**
     * Only acts for today study; any other source keeps the visibility set in updateViewState.
     */
    private void updateHomeworkVisibility() {
        if (fromSource == StudySource.FROM_TODAY_STUDY) {
            if (questionIds != null && questionIds.size() > 0) {
                mRlHomework.setVisibility(View.VISIBLE);
            } else {
                mRlHomework.setVisibility(View.INVISIBLE);
            }
        }
    }

    // After two failures, switch between the in-page PDF viewer and the download
    private void toggleLoadMode() {
        // Example from 0 with usePdfViewer false: the first failure makes the count 1 with no
        // switch. The second makes it 2, so the viewer flips to true and the count resets to 0.
        // Two more failures flip it back to false.
        failureCount++;
        if (failureCount >= 2) {
            usePdfViewer = !usePdfViewer;
            failureCount = 0;
        }
    }

    /**
     * Shown when the detail is null or carries neither a URL nor a package URL.
     */
    private void showEmptyState() {
        mWebView.setVisibility(View.GONE);
        mLoadingStatusView.setVisibility(View.VISIBLE);
        mLoadingStatusView.showEmptyText("当前没有资料学习");
    }

    @Override
    public void showDetail(CSProResourceDetailBean resourceDetail) {
        if (resourceDetail != null) {
            questionIds = (ArrayList<Long>) resourceDetail.getQuestionList();
            resourceName = resourceDetail.getResourceName();
            // The direct URL takes precedence; the package URL is used only when the direct one is
            // empty.
            if (!TextUtils.isEmpty(resourceDetail.getUrl())) {
                url = resourceDetail.getUrl();
            } else {
                url = resourceDetail.getPakurl();
            }
            if (!TextUtils.isEmpty(url)) {
                if (usePdfViewer) {
                    // The material URL is appended as the raw query string of the local viewer
                    // page.
                    mWebView.loadUrl("file:///android_asset/pdf_index.html?" + url);
                }else {
                    MyIntentService.startMaterialDownload(CSProMaterialStudyActivity.this, url);
                }
                // The title and homework entry update only when there is something to load; the
                // empty-state branches leave them unchanged.
                mTitleBar.setTitle(resourceName);
                updateHomeworkVisibility();
            } else {
                showEmptyState();
            }
        } else {
            showEmptyState();
        }
    }

    @Override
    public void showError(Throwable e) {
        // Any presenter error shows the generic error view, and tapping it reaches the retry
        // listener from bindListeners.
        showLoadError();
    }

    /**
     * Left empty: the presenter is created and kept in onCreate instead of being received here.
     */
    @Override
    public void setPresenter(ProgressListener presenter) {

    }

    /**
     * Loading is shown directly through mLoadingStatusView, so these view callbacks do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean isActive() {
        // Reports the view as active until the activity starts finishing.
        return !isFinishing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and the field nulled when the activity goes away; EventBus
        // unregistration follows.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread. On success, both the WebView
     * and the status view are hidden, the downloaded file is shown and a study record is saved. On
     * failure, the failure is counted toward a mode switch and the error view is shown.
     */
    public void onEventMainThread(MessageBuilder event) {
        switch (event.type) {
            case ON_DOWNLOAD_MATERIAL_SUCCESS:
                mWebView.setVisibility(View.GONE);
                mLoadingStatusView.setVisibility(View.GONE);
                showPdfFragment((String) event.getData(INTENT_KEY_FILE_PATH), resourceName);
                saveStudyRecord();
                break;
            case ON_DOWNLOAD_MATERIAL_FAILED:
                toggleLoadMode();
                AppLogger.info(this, "ON_DOWNLOAD_MATERIAL_FAILED");
                showLoadError();
                break;
            default:
                break;
        }
    }

    /**
     * The fragment is added on top of anything already in fl_container. commitAllowingStateLoss
     * lets the commit go through even after the activity state has been saved.
     */
    private void showPdfFragment(String filePath, String fileName) {
        CSProPdfFragment pdfFragment = CSProPdfFragment.newInstance(filePath, fileName);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_container, pdfFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showLoadError() {
        mWebView.setVisibility(View.GONE);
        mLoadingStatusView.setVisibility(View.VISIBLE);
        mLoadingStatusView.showDefaultError();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled here; auto-repeat events fall through to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onViewClicked is wired to these ids by the view binding.
     */
    @OnClick({R.id.tv_dayi, R.id.tv_homework, R.id.tv_next_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dayi:
                CSProFaqListActivity.start(this, knowledgeId, secondCategoryId, categoryId, goodsId);
                break;
            case R.id.tv_homework:
                openHomework();
                break;
            case R.id.tv_next_task:
                showNextTaskDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Launches this screen with every extra that onCreate reads; FROM_TODAY_STUDY enables the
     * bottom bar, the next-task entry and the back-press prompt.
     */
    public static void start(Context context, int categoryId, int secondCategoryId,
                             int resourceId, int resourceType, int knowledgeId, String knowledgeName, StudySource fromSource,
                             int goodsId) {
        Intent intent = new Intent(context, CSProMaterialStudyActivity.class);
        intent.putExtra(INTENT_KEY_CATEGORY_ID, categoryId);
        intent.putExtra(INTENT_KEY_SECOND_CATEGORY_ID, secondCategoryId);
        intent.putExtra(INTENT_KEY_RESOURCE_ID, resourceId);
        intent.putExtra(INTENT_KEY_KNOWLEDGE_ID, knowledgeId);
        intent.putExtra(INTENT_KEY_FROM_TASKLIST, fromSource);
        intent.putExtra(INTENT_KEY_RESOURCE_TYPE, resourceType);
        intent.putExtra(INTENT_KEY_GOODS_ID, goodsId);
        intent.putExtra(INTENT_KEY_KNOWLEDGE_NAME, knowledgeName);
        context.startActivity(intent);
    }

    /**
     * Wide viewport and overview mode fit the page to the screen width, with pinch zoom on and the
     * on-screen zoom buttons hidden. Both WebView clients report failures through pageLoadFailed
     * and toggleLoadMode.
     */
    private void configureWebView(final WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // When progress reaches 100 without a page error, showContent runs, and it saves a study record.
                if (newProgress == 100 && !pageLoadFailed) {
                    showContent();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page starts with the failure flag cleared, so an earlier error does not
                // block it.
                pageLoadFailed = false;
                super.onPageStarted(view, url, favicon);
            }

            // Older callback that reports only page-level errors, so every call marks the load
            // failed.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                pageLoadFailed = true;
                showLoadError();
                toggleLoadMode();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // cancel() stops the load. This path counts a failure but neither sets
                // pageLoadFailed nor shows the error view.
                handler.cancel();
                toggleLoadMode();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is kept inside this WebView rather than handed to another app.
                view.loadUrl(url);
                return true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // Errors for images, scripts and other sub-resources are ignored; only a
                // main-frame failure counts.
                if (!request.isForMainFrame()) {
                    return;
                }
                pageLoadFailed = true;
                toggleLoadMode();
                showLoadError();
            }
        });
        // The back key steps through WebView history first and reaches onKeyDown only when there
        // is no page to go back to.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 表示按返回键 时的操作
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        // 后退
                        webView.goBack();
                        return true; // 已处理
                    }
                }
                return false;
            }
        });
    }

    /**
     * Records the study as soon as the page finishes, then swaps the status view for the WebView.
     */
    private void showContent() {
        saveStudyRecord();
        mWebView.setVisibility(View.VISIBLE);
        mLoadingStatusView.setVisibility(View.GONE);
    }

    /**
     * Posts a study record for this resource with the current time in milliseconds. The request
     * runs on the io scheduler and delivers results on the main thread. retry(3) resubscribes
     * after an error up to three times, so there are at most four attempts before onError logs. A
     * successful response broadcasts CSPRO_UPDATE_STUDY_STATUS, and the subscription is held in
     * compositeSubscription.
     */
    private void saveStudyRecord() {
        compositeSubscription.add(ApiManager.getInstance().getAddressApi().saveVideoRecord(AccountUtils.getToken(), categoryId,
                resourceId, resourceType, System.currentTimeMillis(), 1, 0, 0L, 0, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new Subscriber<CSProSaveVideoRecordRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(CSProSaveVideoRecordRes res) {
                        if (res != null && res.isSuccessful()) {
                            EventBus.getDefault().post(new MessageBuilder(EventType.CSPRO_UPDATE_STUDY_STATUS));
                        }
                    }
                }));
    }

    /**
     * Where the screen was opened from; FROM_OTHER behaves the same as a null source.
     */
    public enum StudySource {
        FROM_TODAY_STUDY,
        FROM_KNOWLEDGE_REVIEW,
        FROM_OTHER
    }
}
