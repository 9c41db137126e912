/*
 * Shows the details of one live lesson passed in through the launching intent and sends the user
 * to the live room, the replay list, the evaluation list or the question page. start packs a
 * StageLive and three ids into extras, and onCreate reads them back before calling
 * updateStatusViews. updateStatusViews picks one of three states by comparing the current time
 * with bounds that LiveRoomLauncher computes from start_time and end_time. The initial state, the
 * reply to loadEvaluateStatus and the EventBus commit event all drive the haveEvaluateView marker,
 * so whichever of them came last decides its visibility. onClick applies the same time bounds
 * again to decide what the enter button does.
 */
package com.zaltenex.newclass.studycenter.productlive;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.EvaluateBean;
import com.velrono.data.server.entity.StageLive;
import com.velrono.data.server.response.EvaluateListRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.studycenter.evaluate.CourseEvaluateListActivity;
import com.zaltenex.newclass.studycenter.productrecord.ProductRecordListActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.zaltenex.newclass.faq.FAQCommitQuestionWithSearchActivity;
import com.lorlanex.android.liveplatform.LiveEntrance;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zaltenex.newclass.utils.DateUtils;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播详情
 */
public class ProductLiveInfoActivity extends AppBaseActivity implements View.OnClickListener {

    private TextView nameView;

    private TextView timeStatusView;
    private TextView learnTagView;

    private TextView enterView;
    private View evaluateLayout;
    private View askLayout;
    private View haveEvaluateView;

    // intent extra数据
    private StageLive stageLive;
    /**
     * These extras are read once in onCreate and each defaults to 0 when missing; a videoId of 0
     * makes updateStatusViews treat the replay as unavailable.
     */
    private int videoId;
    private int categoryId;
    private int goodsId;

    /**
     * dateFormat renders the start, and also the end when it falls on another day; timeFormat
     * renders the end alone when both fall on the same day, giving for example 03.05 19:00 -
     * 21:00.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd HH:mm");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Hands the lesson's channel ids, lesson ids and names, plus goodsId, to LiveEntrance, with
     * two arguments fixed at 0L and an empty string. Any exception during entry is logged and
     * shown as a toast that includes its cause, and the user stays on this screen.
     */
    private void enterLiveRoom() {
        try {
            if (stageLive == null) {
                ToastUtil.showMessage2(getApplicationContext(), "进入直播失败，直播信息为空");
                return;
            }
            LiveEntrance.enterChannel(ProductLiveInfoActivity.this,
                    stageLive.topid, stageLive.sid, stageLive.lastLessonId, stageLive.name,
                    stageLive.id, stageLive.getLiveLessonId(), 0L, "",
                    stageLive.getLiveLessonName(), goodsId);
        } catch (Exception e) {
            AppLogger.error(ProductLiveInfoActivity.this, e);
            ToastUtil.showMessage2(getApplicationContext(), "进入直播失败 " + e.getCause());
        }
    }

    /**
     * Requests the evaluation list for the lesson's lastLessonId, or 0 when there is no StageLive,
     * with type 1 and the fixed arguments 1, 0 and 12. The request runs on the io scheduler and
     * delivers on the main thread, so onNext can touch views. The subscription is added to
     * compositeSubscription from the base class.
     */
    private void loadEvaluateStatus() {
        // 获取直播是否有评价内容，并根据获取数据展示红点
        int lastLessonId;
        if (stageLive == null) {
            lastLessonId = 0;
        } else {
            // The value is narrowed with an int cast because the request takes an int.
            lastLessonId = (int)stageLive.lastLessonId;
        }
        int type = 1;
        compositeSubscription.add(ApiManager.getInstance().getServerApi().getEvaluateList(lastLessonId, type, 1, 0, 12, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EvaluateListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(EvaluateListRes evaluateListRes) {
                        // A null response changes nothing. A missing or empty list shows the
                        // marker, and at least one entry hides it.
                        if (evaluateListRes != null) {
                            List<EvaluateBean> evaluateList = evaluateListRes.data;
                            if (evaluateList == null || evaluateList.size() <= 0) {
                                // 无评价
                                haveEvaluateView.setVisibility(View.VISIBLE);
                            } else {
                                // 有评价
                                haveEvaluateView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }));
    }

    /**
     * Sets the name and then chooses one of three states: before the bound returned by
     * subtractTwoHours for start_time, after the bound returned by addHourOffset for end_time, or
     * in between, which counts as live. A missing StageLive, or a start that is not before the
     * end, hides the time line, disables the enter button and also skips the marker update at the
     * end.
     */
    private void updateStatusViews() {
        String name;
        if (stageLive == null) {
            name = "";
        } else {
            name = stageLive.name;
        }
        nameView.setText(name);

        // 更新直播状态视图
        if (stageLive == null || stageLive.start_time >= stageLive.end_time) {
            timeStatusView.setVisibility(View.GONE);
            enterView.setEnabled(false);
        } else {
            // now is in milliseconds, so start_time and end_time are treated as epoch milliseconds
            // both here and by the SimpleDateFormat calls below.
            long now = System.currentTimeMillis();
            if (now < LiveRoomLauncher.subtractTwoHours(stageLive.start_time)) {
                // 直播未开始
                String dateStr = "";
                // On the same day, a lesson from 03.05 19:00 to 21:00 shows as 03.05 19:00 -
                // 21:00. Across midnight the end keeps its date, as in 03.05 23:00 - 03.06 01:00.
                if (DateUtils.isSameDay(stageLive.start_time, stageLive.end_time)) {
                    // 直播当天时
                    dateStr = dateFormat.format(stageLive.start_time)
                            + " - " + timeFormat.format(stageLive.end_time);
                } else {
                    // 直播跨天时
                    dateStr = dateFormat.format(stageLive.start_time)
                            + " - " + dateFormat.format(stageLive.end_time);
                }

                // 设置时间文案左边的图标
                Drawable timeIcon = getResources().getDrawable(R.mipmap.exam_service_clock_icon); //设置图标
                // 这一步必须要做,否则不会显示.
                timeIcon.setBounds(0, 0,
                        DensityUtils.dp2px(getApplicationContext(), 11.0F),
                        DensityUtils.dp2px(getApplicationContext(), 11.0F));
                timeStatusView.setCompoundDrawables(timeIcon, null, null, null);
                // 设置文字和图标的间距
                timeStatusView.setCompoundDrawablePadding(DensityUtils.dp2px(getApplicationContext(), 5.0F));
                timeStatusView.setText("直播时间：" + dateStr);

                // Before the start bound the button is disabled, and both the button and the tag
                // say the lesson has not started.
                enterView.setEnabled(false);
                enterView.setText("直播未开始");
                learnTagView.setText("未开始");
                learnTagView.setTextColor(getResources().getColor(R.color.product_record_list_item_ready_to_learn_tag_color));
                learnTagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_record_list_ready_to_learn));
            } else if (now > LiveRoomLauncher.addHourOffset(stageLive.end_time)) {
                // 已结束
                boolean hadPlayback;
                // A replay counts as available only when a videoId was passed and the lesson has
                // at least one lesson_id. If either is missing, the replay button stays disabled.
                if (videoId == 0 || stageLive.lesson_id == null || stageLive.lesson_id.length <= 0) {
                    hadPlayback = false;
                } else {
                    hadPlayback = true;
                }

                if (hadPlayback) {
                    enterView.setEnabled(true);
                    timeStatusView.setText("课程回放已更新");
                    enterView.setText("看回放");
                } else {
                    // 回放未更新
                    enterView.setEnabled(false);
                    timeStatusView.setText("课程回放还未更新");
                    enterView.setText("看回放");
                }
                learnTagView.setText("已结束");
                learnTagView.setTextColor(getResources().getColor(R.color.product_record_list_item_already_learn_tag_color));
                learnTagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_record_list_already_learn));
            } else {
                // 直播中
                timeStatusView.setText("正在直播");
                enterView.setText("进入课堂");
                learnTagView.setText("正在直播");
                learnTagView.setTextColor(getResources().getColor(R.color.product_record_list_item_learning_tag_color));
                learnTagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_record_list_learning));
            }

            // A has_comment of 0 shows the marker and any other value hides it. The reply to
            // loadEvaluateStatus may overwrite this later.
            if (stageLive.has_comment == 0){
                haveEvaluateView.setVisibility(View.VISIBLE);
            } else {
                haveEvaluateView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Handles the three click targets registered in onCreate. The tracking call at the end runs
     * for every click, including the early exit when StageLive is missing.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_info_evaluate_layout:{
                int lastLessonId;
                if (stageLive == null) {
                    lastLessonId = 0;
                } else {
                    lastLessonId = (int) stageLive.lastLessonId;
                }
                // break only leaves the switch, so with no StageLive the evaluation screen is not
                // opened but the tracking call below still runs.
                if (stageLive == null) {
                    break;
                }
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LessonsPage_clickWatchLive");

                // Opens the evaluation list with type 1, the same type that loadEvaluateStatus
                // requests and that onEvent checks for.
                CourseEvaluateListActivity.start(ProductLiveInfoActivity.this,
                        lastLessonId,
                        1,
                        goodsId,
                        stageLive.id,
                        stageLive.name);
            } break;
            case R.id.live_info_ask_layout:{
                // Opens the question page for the categoryId passed in the intent.
                FAQCommitQuestionWithSearchActivity.start(this, categoryId, 0);
            } break;
            case R.id.live_info_enter_view: {
                long now = System.currentTimeMillis();
                // Uses the same bounds as updateStatusViews. After the end bound the replay list
                // opens, strictly between the two bounds the live room is entered, and otherwise
                // nothing happens.
                if (now > LiveRoomLauncher.addHourOffset(stageLive.end_time)) {
                    // 看回放
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "LessonsPage_clickWatchLiveRecords");
                    ProductRecordListActivity.start(this, videoId, categoryId, goodsId);
                } else if (now > LiveRoomLauncher.subtractTwoHours(stageLive.start_time)
                        && now < LiveRoomLauncher.addHourOffset(stageLive.end_time)) {
                    // 进入直播
                    enterLiveRoom();
                }

            } break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_live_info);
        // Registers before the extras are read. An event that arrives while stageLive is still
        // null leaves the marker alone, and the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        nameView = (TextView) findViewById(R.id.live_info_name_view);
        timeStatusView = (TextView) findViewById(R.id.live_info_time_status_view);
        learnTagView = (TextView) findViewById(R.id.live_info_learn_tag);
        enterView = (TextView) findViewById(R.id.live_info_enter_view);
        evaluateLayout = findViewById(R.id.live_info_evaluate_layout);
        askLayout = findViewById(R.id.live_info_ask_layout);
        haveEvaluateView = findViewById(R.id.live_info_have_evaluate_view);

        // These keys must match the ones that start writes.
        stageLive = (StageLive) getIntent().getSerializableExtra("extra_stage_live");
        videoId = getIntent().getIntExtra("extra_video_id", 0);
        categoryId = getIntent().getIntExtra("extra_category_id", 0);
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);

        updateStatusViews();
        loadEvaluateStatus();

        evaluateLayout.setOnClickListener(this);
        askLayout.setOnClickListener(this);
        enterView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only ON_COMMIT_EVALUATE_SUCCESS with evaluateType 1 hides the marker, and it does so without
     * a new request. Other types and data without that key are ignored.
     */
    public void onEvent(MessageBuilder messageEvent) {
        if (messageEvent.type == EventType.ON_COMMIT_EVALUATE_SUCCESS) {
            Map<String, Object> data = messageEvent.data;
            if (data != null && data.containsKey("evaluateType")) {
                // The int cast unboxes the stored Object, so the value must be an Integer or the
                // cast throws.
                int evaulateType = (int) messageEvent.getData("evaluateType");
                if (evaulateType == 1) {
                    // 不需要请求接口，单纯根据评价成功事件更改红点状态
                    if (stageLive != null) {
                        haveEvaluateView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Puts the live lesson and the three ids under the keys that onCreate reads.
     */
    public static void start(Context context, StageLive stageLive, int videoId, int categoryId, int goodsId) {
        Intent intent = new Intent(context, ProductLiveInfoActivity.class);
        intent.putExtra("extra_stage_live", stageLive);
        intent.putExtra("extra_video_id", videoId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_goods_id", goodsId);
        context.startActivity(intent);
    }
}
