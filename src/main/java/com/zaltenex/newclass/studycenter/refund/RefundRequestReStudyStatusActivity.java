/*
 * Shows the current state of a refund or re-study request and offers the single follow-up action
 * that state allows. start packs the order data and a prepared RefundRestudyStatusBean into the
 * Intent. onCreate unpacks it through logout, hands the matching half of the bean to
 * RefundRestudyStatusAdapter for the step list, and decides whether the bottom button appears.
 * onClick then checks the same bean again before it opens a new request screen or the home course
 * tab. requestType selects the flow throughout: 1 is refund, 2 is re-study, and any other value
 * gives an empty list with no title.
 */
package com.zaltenex.newclass.studycenter.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.refund.RefundRestudyStatusBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

public class RefundRequestReStudyStatusActivity extends AppBaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private RefundRestudyStatusAdapter adapter;
    private TextView statusButton;

    /**
     * Copied from the launching Intent by logout and later passed unchanged to the next request
     * screen.
     */
    private int goodsId,buyType,requestType,secondCategoryId;
    private long orderId;
    /**
     * Bean with both a reFund and a reStudy part. The onClick checks read the other part's apply
     * status when serviceType is 3.
     */
    private RefundRestudyStatusBean statusBean;


    /**
     * Only supported entry point; the extra keys written here must match the ones logout reads
     * back. The bean goes in as a Serializable extra, so RefundRestudyStatusBean must stay
     * Serializable.
     */
    public static void start(Context context, int goodsId, long orderId,
                             int buyType, int secondCategoryId,
                             RefundRestudyStatusBean bean,
                             int requestType){
        Intent intent = new Intent(context,RefundRequestReStudyStatusActivity.class);
        intent.putExtra("extra_goods_id",goodsId);
        intent.putExtra("extra_order_id",orderId);
        intent.putExtra("extra_buy_type",buyType);
        intent.putExtra("extra_secondcategory_id",secondCategoryId);
        intent.putExtra("extra_refund_restudy_bean",bean);
        intent.putExtra("extra_request_type",requestType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_restudy_request_status);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.refund_status_recycler_view);
        statusButton = (TextView) findViewById(R.id.refund_status_btn_view);
        statusButton.setOnClickListener(this);

        // Must run after titleBar is found, because it sets the title, and before the adapter
        // setup, because requestType and statusBean are still unset until it runs.
        logout();
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RefundRestudyStatusAdapter(this);
        // Must come before setAdapter: the adapter's item count depends only on requestType (4
        // rows for refund, 3 for re-study).
        adapter.setRequestType(requestType);
        switch (requestType){
            case 1:
                adapter.setReFundStatus(statusBean.reFund);
                // The resubmit button shows only when the refund apply status is -1 and applyFlag
                // is set.
                if (statusBean.reFund.reFundApply.status == -1 && statusBean.reFund.applyFlag){
                    statusButton.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                adapter.setReStudyStatus(statusBean.reStudy);
                // Re-study uses status 2 plus applyFlag for the resubmit case. Status 1 relabels
                // the same button and shows it, and onClick routes that case to the course tab.
                if (statusBean.reStudy.restudyApply.status == 2 && statusBean.reStudy.applyFlag){
                    statusButton.setVisibility(View.VISIBLE);
                }
                if (statusBean.reStudy.restudyApply.status == 1){
                    statusButton.setText("学习新课程");
                    statusButton.setVisibility(View.VISIBLE);
                }
                break;
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads every Intent extra with a default of 0. A missing request type therefore falls through
     * both switches, leaving the title unchanged and the list empty.
     */
    private void logout(){
        goodsId = getIntent().getIntExtra("extra_goods_id",0);
        orderId = getIntent().getLongExtra("extra_order_id",0L);
        buyType = getIntent().getIntExtra("extra_buy_type",0);
        secondCategoryId = getIntent().getIntExtra("extra_secondcategory_id",0);
        requestType = getIntent().getIntExtra("extra_request_type",0);
        statusBean = (RefundRestudyStatusBean) getIntent().
                getSerializableExtra("extra_refund_restudy_bean");
        switch (requestType){
            case 1:
                titleBar.setTitle("退费申请");
                break;
            case 2:
                titleBar.setTitle("重学申请");
                break;
        }
    }

    /**
     * Flow example: requestType 2, re-study status 2, applyFlag true, limitedFlag false,
     * serviceType 3, refund apply status 0 shows the blocking toast. With refund status -1
     * instead, it opens RestudyRequestActivity and finishes this screen.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.refund_status_btn_view){
            switch (requestType){
                case 1:
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseService_RefundFlow_clickResubmit");
                    if (statusBean.reFund.applyFlag){
                        // For serviceType 3 both flows exist on one order, so a refund may be
                        // restarted only when there is no re-study apply or its status is 2.
                        if (statusBean.serviceType == 3){
                            if (statusBean.reStudy.restudyApply != null &&
                                    statusBean.reStudy.restudyApply.status != 2){
                                ToastUtil.showMessage2(getApplicationContext(),"已申请重学，无法再重新申请退费");
                            }else{
                                RefundRequestActivity.launch(this,goodsId,orderId,buyType);
                                finish();
                            }
                        }else{
                            RefundRequestActivity.launch(this,goodsId,orderId,buyType);
                            finish();
                        }
                    }else {
                        showNoStartDialog();
                    }
                    break;
                case 2:
                    // Status values other than 2 and 1 do nothing here, apart from the analytics
                    // call below.
                    switch (statusBean.reStudy.restudyApply.status){
                        case 2:
                            UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseService_RelearnFlow_clickResubmit");
                            if (statusBean.reStudy.applyFlag){
                                // limitedFlag is checked before the serviceType cross-check, so a
                                // capped user sees the limit toast even when a refund is also
                                // pending.
                                if (statusBean.reStudy.limitedFlag){
                                    ToastUtil.showMessage2(getApplicationContext(),"已达到重学次数限制，不可申请重学！");
                                }else{
                                    // Mirror of the refund check: re-study may restart only when
                                    // there is no refund apply or its status is -1.
                                    if (statusBean.serviceType == 3){
                                        if (statusBean.reFund.reFundApply != null &&
                                                statusBean.reFund.reFundApply.status != -1){
                                            ToastUtil.showMessage2(getApplicationContext(),"已申请退费，无法再重新申请重学");
                                        }else{
                                            RestudyRequestActivity.start(this,goodsId,orderId,
                                                    buyType,secondCategoryId);
                                            finish();
                                        }
                                    }else{
                                        RestudyRequestActivity.start(this,goodsId,orderId,
                                                buyType,secondCategoryId);
                                        finish();
                                    }
                                }
                            }else{
                                showNoStartDialog();
                            }
                            break;
                        case 1:
                            UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseService_RelearnFlow_clickGotoMyLearning");
                            // finish follows so that going back does not return to this status
                            // screen.
                            HomeActivity.startWithCourseTab(v.getContext(),true);
                            finish();
                            break;
                    }
                    break;
            }
        }
        // Runs for every click, whichever branch was taken above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Non-cancelable notice with a single button and no listener; it only closes the dialog, and
     * the user stays on this screen.
     */
    private void showNoStartDialog(){
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessage(getString(R.string.refund_restudy_no_start_notice));
        builder.setRightButton("确定", null);
        builder.setCancelable(false);
        builder.create().show();
    }
}
