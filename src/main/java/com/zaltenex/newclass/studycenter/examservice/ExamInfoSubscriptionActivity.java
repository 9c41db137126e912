/*
 * Shows the exam-information subscription for one second-level category and lets the user
 * subscribe for a chosen area or cancel. onCreate reads the category id, wires the views, creates
 * a SubscriptionPresenter with the activity's compositeSubscription, shows the loading layout and
 * asks for subscribed exams. The presenter answers through View2 callbacks: showSubscribeExam
 * fills the subscribed panel and records subscribedId, and showSubscriptionInfo fills the area
 * spinner and records subscriptionId. The subscribe and cancel actions reach the presenter only
 * once their id is nonzero.
 */
package com.zaltenex.newclass.studycenter.examservice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.ExamSubscriptionInfo;
import com.velrono.data.server.entity.SubscribeExamInfo;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.spinner.MaterialSpinner;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.service.RouterNavigator;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.LoginInterceptor;
import com.yy.android.educommon.widget.LoadingLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Reached through the router at /subscription with LoginInterceptor on the route; start builds
 * that same request.
 */
@RouterUri(path = "/subscription",
        interceptors = LoginInterceptor.class)
public class ExamInfoSubscriptionActivity extends AppBaseActivity implements SubscriptionContract.View2 {

    private View subscribedView;
    private View subscribeView;
    private MaterialSpinner spinner;
    private TextView subscribeButton;
    private TextView cancelButton;
    private TextView infoNameView;
    private TextView examNameView;
    private LoadingLayout loadingLayout;
    /**
     * Category id from the launching request, 0 when the extra is absent; every load uses it.
     */
    private long secondCategoryId;
    /**
     * Id from ExamSubscriptionInfo used to submit a new subscription; while it is 0 the subscribe
     * button does nothing.
     */
    private int subscriptionId;
    private String categoryName;// 考试名称
    private String selectedArea;// 地区
    /**
     * Maps each area name shown in the spinner back to its numeric id, since the spinner only
     * reports the chosen text.
     */
    private HashMap<String, Integer> areaIdMap = new HashMap<>();
    private SubscriptionContract presenter;
    /**
     * Id of the existing subscription, used for cancelling; set by showSubscribeExam or from the
     * id given to onSubmitSuccess.
     */
    private int subscribedId;

    public static void start(Context context, long categoryId) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/subscription");
        request.putExtra("second_categoryId", categoryId);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity Context.
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_info_subscription);
        parseIntent();
        initViews();

        presenter = new SubscriptionPresenter(this, compositeSubscription);
        // The loading layout covers the panels from here until a callback hides it.
        showLoading();
        presenter.loadSubscribeExams(secondCategoryId);
    }

    private void parseIntent() {
        secondCategoryId = getIntent().getLongExtra("second_categoryId", 0);
    }

    private void initViews() {
        spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner spinner, int position, long id, String item) {
                // Only the area text is kept; its id is looked up in areaIdMap when submitting.
                selectedArea = item;
            }
        });

        subscribedView = findViewById(R.id.view_subscribed);
        subscribeView = findViewById(R.id.view_subscribe);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.setLoadingLayoutListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(LoadingLayout loadingLayout) {
                // Retry repeats onCreate's request, not loadSubscriptionInfo.
                showLoading();
                presenter.loadSubscribeExams(secondCategoryId);
            }
        });
        subscribeButton = findViewById(R.id.btn_subscription);
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an account id the user is offered the bind-phone screen instead of
                // subscribing; the left button just closes the dialog.
                if (TextUtils.isEmpty(AccountUtils.getAccountId())) {
                    // 去绑定手机
                    CommonDialog.Builder builder = new CommonDialog.Builder(ExamInfoSubscriptionActivity.this);
                    builder.setTitle(R.string.tips);
                    builder.setMessage(R.string.home_fragment_bind_phone_notice);
                    builder.setLeftButton(R.string.cancel, null);
                    builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog commonDialog, int which) {
                            RouterNavigator.openBindPhone(ExamInfoSubscriptionActivity.this);
                        }
                    });
                    builder.setCancelable(true);
                    builder.show();
                } else {
                    if (subscriptionId != 0) {
                        UmengEventTracker.trackUmengEvent(getApplicationContext(), "MyLearning_CourseDetail_CourseService_TestInformation_clickSubscibe");
                        ProgressDialogUtils.showProgress(ExamInfoSubscriptionActivity.this);
                        // areaIdMap turns the spinner's text back into the area id; the progress
                        // dialog opened above is closed by onSubmitSuccess or onSubmitFailed.
                        presenter.submitSubscribe(subscriptionId, areaIdMap.get(selectedArea));
                    }
                }
            }
        });
        infoNameView = (TextView) findViewById(R.id.text_info_name);
        cancelButton = findViewById(R.id.btn_cancel_subscription);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CommonDialog dialog = new CommonDialog(ExamInfoSubscriptionActivity.this);
                dialog.setMessage("取消考试咨询服务会导致您无法正常接收考试咨询，您确认要取消订阅吗？");
                dialog.setRightText("确定");
                dialog.setLeftText("取消");
                dialog.setRightListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog commonDialog, int which) {
                        // Confirming does nothing while no subscription id is known; otherwise
                        // onCancelSuccess or onCancelFailed closes the progress dialog.
                        if (subscribedId != 0) {
                            UmengEventTracker.trackUmengEvent(getApplicationContext(), "MyLearning_CourseDetail_CourseService_TestInformation_clickUnsubscibe");
                            ProgressDialogUtils.showProgress(ExamInfoSubscriptionActivity.this);
                            presenter.cancelSubscribe(subscribedId);
                        }
                    }
                });
                dialog.show();
            }
        });
        examNameView = (TextView) findViewById(R.id.text_exam_name);
    }

    private void showUnsubscribedView() {
        subscribedView.setVisibility(View.GONE);
        subscribeView.setVisibility(View.VISIBLE);
    }

    private void showSubscribedView() {
        subscribedView.setVisibility(View.VISIBLE);
        subscribeView.setVisibility(View.GONE);
    }

    @Override
    public void showSubscriptionInfo(ExamSubscriptionInfo info) {
        // 展示预定界面
        onRequestError();
        // onRequestError above hides the loading layout; storing this id is what lets the
        // subscribe button act.
        subscriptionId = info.id;
        categoryName = info.second_category_name;
        // With no areas the unsubscribed panel is not switched on and the spinner keeps its old
        // items, though the id, category name and exam name are still updated.
        if (info.exam_k_area_map != null && info.exam_k_area_map.size() > 0) {
            String[] array = new String[info.exam_k_area_map.size()];
            areaIdMap.clear();
            int i = 0;
            // Spinner order follows the map's entry order; an area name that appears twice keeps
            // the id of its later entry in areaIdMap yet shows twice in the spinner.
            for (Map.Entry<Integer, String> entry : info.exam_k_area_map.entrySet()) {
                int areaId = entry.getKey();
                String area = entry.getValue();
                areaIdMap.put(area, areaId);
                array[i] = area;
                i++;
            }
            showUnsubscribedView();
            // Preselecting the first entry means a subscribe without touching the spinner still
            // has an area to look up.
            selectedArea = array[0];
            spinner.setItems(array);
        }
        examNameView.setText(info.second_category_name);
    }

    @Override
    public void showSubscribeExam(SubscribeExamInfo info) {
        // 展示订阅信息界面
        subscribedId = info.id;
        // Recording subscribedId beforehand is what lets the cancel confirmation call
        // cancelSubscribe.
        onRequestError();
        showSubscribedView();
        categoryName = info.second_category_name;
        // The label joins area name, category name and a fixed suffix, in that order.
        infoNameView.setText(info.area_name + info.second_category_name + "考试资讯");
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setState(1);
    }

    @Override
    public void onError() {
        onRequestError();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setState(2);
    }

    @Override
    public void onRequestError() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitFailed() {
        ProgressDialogUtils.dismissProgress();
        ToastUtil.showMessage2(this, "订阅失败，请重试");
    }

    @Override
    public void onCancelFailed() {
        ProgressDialogUtils.dismissProgress();
        ToastUtil.showMessage2(this, "取消订阅失败，请重试");
    }

    @Override
    public void onCancelSuccess() {
        ProgressDialogUtils.dismissProgress();
        showLoading();
        // After cancelling it reloads through loadSubscriptionInfo rather than repeating
        // onCreate's loadSubscribeExams.
        presenter.loadSubscriptionInfo(secondCategoryId);
    }

    @Override
    public void onSubmitSuccess(int id) {
        ProgressDialogUtils.dismissProgress();
        // Keeping the returned id lets the user cancel at once without a reload.
        subscribedId = id;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_subscript_success, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        showSubscribedView();
        // The label is rebuilt locally from the spinner choice and the category name saved
        // earlier, not from a server response.
        infoNameView.setText(selectedArea + categoryName + "考试资讯");
    }
}
