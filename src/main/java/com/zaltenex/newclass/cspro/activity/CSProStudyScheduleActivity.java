/*
 * Lets the user view and edit a study plan for one goods id: a daily study length per category,
 * plus a reminder with a time, a set of weekdays and an on/off switch. onCreate reads the launch
 * extras, asks the presenter to load the plan, then disables editing and installs listeners. The
 * loaded plan is handled by showSchedule, which builds one row per category, fills the reminder
 * views and enables editing only when the plan may be modified. Confirming sends
 * dailyStudySettings and noticeSetting to presenter.saveSchedule, and the returned setting id is
 * handled in showStudyTime. That method starts the effectiveness check with its progress dialog
 * and schedules or cancels the local reminder. The category rows and dialogs write straight into
 * the shared dailyStudySettings list and noticeSetting bean, so the save sends whatever those
 * objects hold at confirm time.
 */
package com.zaltenex.newclass.cspro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.entity.CSProStudyScheduleBean;
import com.velrono.data.server.cspro.entity.DailyStudySettingBean;
import com.velrono.data.server.cspro.entity.NoticeSettingBean;
import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cspro.widget.CSProCourseScheduleDialog;
import com.zaltenex.newclass.cspro.widget.CSProSetDayDialog;
import com.zaltenex.newclass.cspro.widget.CSProSetTimeDialog;
import com.zaltenex.newclass.cspro.widget.CSProStudyScheduleCategoryView;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.service.MyIntentService;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.zaltenex.newclass.utils.StudyAlarmScheduler;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.SwitchStyleUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ClickThrottle;
import com.umeng.pro.CSProCategoryViewBean;
import com.umeng.pro.ApiException3;
import com.umeng.pro.StudyScheduleContract;
import com.umeng.pro.StudyScheduleView;
import com.umeng.pro.StudySchedulePresenter;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学习规划：编辑
 */
public class CSProStudyScheduleActivity extends AppBaseActivity implements StudyScheduleView {

    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.ll_category_container)
    LinearLayout mLlCategoryContainer;
    @BindView(R.id.switch_alarm)
    Switch mSwitchAlarm;
    @BindView(R.id.tv_frequency)
    TextView mTvFrequency;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.scroll_view)
    ScrollView mScorllView;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.notice_container)
    ConstraintLayout mNoticeContainer;
    @BindView(R.id.data_status_view)
    LoadingDataStatusView mDataStatusView;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Taken from the launch extra, 0 when the extra is missing, and passed unchanged to every
     * presenter call.
     */
    private int goodsId;
    private String goodsName;
    /**
     * Filled by showStudyTime from the value the presenter returns; until then it keeps its
     * default 0, which is what checkScheduleEffective would receive.
     */
    private long settingId;
    /**
     * Filled by showSchedule from the loaded plan and extended with a length-1 entry for each
     * category that had none; category rows change lengths in place through
     * categoryLengthListener, and the whole list is sent on save.
     */
    private List<DailyStudySettingBean> dailyStudySettings;//每日学习时长设置——课程设置
    private CSProStudyScheduleCategoryView.OnCategoryStudyLengthSelectListener categoryLengthListener;//每日学习时长设置-回调监听
    /**
     * Must be set by showSchedule before submitNoticeSetting or showStudyTime run, because both
     * use it directly.
     */
    private NoticeSettingBean noticeSetting;//提醒相关的设置
    private List<CSProCategoryRes.CSProCategory> categories;
    private StudyScheduleContract presenter;
    private CSProSetDayDialog setDayDialog;
    private CSProSetTimeDialog setTimeDialog;
    private CSProCourseScheduleDialog courseScheduleDialog;
    private boolean fromGuideWindow;//是否是从引导弹窗进入的学习规划页面


    /**
     * A value stays null when the loaded settings had no entry for that category; entries are
     * overwritten, not cleared, on a later showSchedule.
     */
    private HashMap<Integer, DailyStudySettingBean> dailyStudyMap = new HashMap<>();//key:分类id value：对应分类每日学习时长设置

    /**
     * Installs three listeners: the length callback shared by every category row, the reminder
     * switch toggle, and the retry tap on the status view.
     */
    private void logout() {
        categoryLengthListener = new CSProStudyScheduleCategoryView.OnCategoryStudyLengthSelectListener() {
            @Override
            public void onCategoryStudyLengthSelect(Integer categoryId, int studyLength) {
                // Every entry whose category matches gets the new length, so duplicate entries for
                // one category all change; a category with no entry is ignored.
                if (dailyStudySettings != null && dailyStudySettings.size() > 0) {
                    for (DailyStudySettingBean dailyStudySetting : dailyStudySettings) {
                        if (dailyStudySetting != null && dailyStudySetting.getCategoryId() == categoryId) {
                            dailyStudySetting.setDailyStudyLength(studyLength);
                        }
                    }

                }
            }
        };

        // Toggling only shows or hides the reminder views; the bean's needNotice is copied from
        // the switch later, in submitNoticeSetting.
        mSwitchAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setNoticeVisible(isChecked);
            }
        });
        // Retry after a load failure: the content views return at once and the status view is
        // hidden before the reload result arrives.
        mDataStatusView.setOnClickListener(view -> {
            showContentViews();
            presenter.loadSchedule(goodsId,AccountUtils.getToken());
        });
    }

    private void initViews() {
        SwitchStyleUtils.applySwitchStyle(this, mSwitchAlarm, "#DEDEDE", "#01CD74");
        // Editing stays off until showSchedule enables it from the plan's modify flag.
        setEditable(false);
    }

    /**
     * 验证每日学习时长（至少选择一个备考科目，记录在DailyStudySetting中）
     */
    private boolean isStudyLengthEmpty() {
        // Example: lengths 0, 0, 2 return false at the third entry; lengths 0, 0, or an empty or
        // null list, return true, and null entries count as empty.
        if (dailyStudySettings != null && dailyStudySettings.size() > 0) {
            for (DailyStudySettingBean dailyStudySetting : dailyStudySettings) {
                if (dailyStudySetting != null && dailyStudySetting.getDailyStudyLength() != 0) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 保存
     */
    private void saveSchedule() {
        // Checks, at the current time, whether the plan saved under settingId has taken effect;
        // the dialog shown next is marked successful by showRemainTime or failed by onError.
        presenter.checkScheduleEffective(System.currentTimeMillis(), AccountUtils.getToken(), settingId, goodsId, noticeSetting);
        showCourseScheduleDialog();
    }

    private void showCourseScheduleDialog() {
        // Created once and reused, so the listener below is attached only the first time.
        if (courseScheduleDialog == null) {
            courseScheduleDialog = new CSProCourseScheduleDialog(this);
            courseScheduleDialog.setOnTryAgainClickListener(new CSProCourseScheduleDialog.onTryAgainClickListener() {
                @Override
                public void onClickTryAgain() {
                    // Retry repeats the whole check and shows the same dialog again.
                    saveSchedule();
                }

                @Override
                public void onCourseScheduleFailed() {
                    // Clears compositeSubscription, when present, once the dialog reports a final
                    // result; the success case below does the same.
                    if (compositeSubscription != null) {
                        compositeSubscription.clear();
                    }
                }

                @Override
                public void onCourseScheduleSuccess() {
                    if (compositeSubscription != null) {
                        compositeSubscription.clear();
                    }
                }

                @Override
                public void onFailedAgain() {
                    ToastUtil.showMessage2(CSProStudyScheduleActivity.this, "规划失败");
                    finish();
                }

                @Override
                public void onGotoStudy() {
                    // Starts a background fetch of the plan for this goods id before closing the
                    // page.
                    MyIntentService.startFetchCsproSchedule(CSProStudyScheduleActivity.this, goodsId);
                    finish();
                }
            });
        }
        courseScheduleDialog.show();
    }

    /**
     * Shows the tips, confirm button and scroll content and hides the status view, the reverse of
     * showLoadingState.
     */
    private void showContentViews() {
        mTvTips.setVisibility(View.VISIBLE);
        mTvSure.setVisibility(View.VISIBLE);
        mScorllView.setVisibility(View.VISIBLE);
        mDataStatusView.setVisibility(View.GONE);
    }

    /**
     * 设置提醒显示相关的内容
     */
    private void setNoticeVisible(boolean visible) {
        // mTvTips follows the reminder state here, so it is hidden whenever the reminder is off.
        if (visible) {
            mNoticeContainer.setVisibility(View.VISIBLE);
            mTvTips.setVisibility(View.VISIBLE);
        } else {
            mNoticeContainer.setVisibility(View.GONE);
            mTvTips.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the content and shows the status view in its default error state; tapping it triggers
     * the reload listener installed in logout.
     */
    private void showLoadingState() {
        mTvTips.setVisibility(View.GONE);
        mTvSure.setVisibility(View.GONE);
        mScorllView.setVisibility(View.GONE);
        mDataStatusView.setVisibility(View.VISIBLE);
        mDataStatusView.showDefaultError();
    }

    /**
     * The confirm button's selected state doubles as the editable flag, because onViewClicked
     * refuses a confirm while it is unselected.
     */
    private void setEditable(boolean editable) {
        if (editable) {
            mTvSure.setSelected(true);
            mTvFrequency.setEnabled(true);
            mTvTime.setEnabled(true);
            mSwitchAlarm.setEnabled(true);
            setCategoriesCheckable(true);
        } else {
            mTvSure.setSelected(false);
            mTvFrequency.setEnabled(false);
            mTvTime.setEnabled(false);
            mSwitchAlarm.setEnabled(false);
            setCategoriesCheckable(false);
        }
    }

    private void submitNoticeSetting() {
        // needNotice mirrors the switch at confirm time, and the start date is stamped with the
        // current time in milliseconds.
        if (mSwitchAlarm.isChecked()) {
            noticeSetting.setNeedNotice(true);
        } else {
            noticeSetting.setNeedNotice(false);
        }
        noticeSetting.setStartDate(System.currentTimeMillis());
        // The steps after a successful save are handled in showStudyTime, which receives the
        // returned setting id.
        presenter.saveSchedule(dailyStudySettings, goodsId, noticeSetting, AccountUtils.getToken());
    }

    private void setCategoriesCheckable(boolean checkable) {
        // Only CSProStudyScheduleCategoryView children are switched; null children and other view
        // types are left as they are.
        mLlCategoryContainer.setEnabled(checkable);
        int childCount = mLlCategoryContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = mLlCategoryContainer.getChildAt(i);
                if (childAt != null && childAt instanceof CSProStudyScheduleCategoryView) {
                    ((CSProStudyScheduleCategoryView) childAt).setCheckAble(checkable);
                }
            }
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        // A load failure swaps the content for the status view, which can be tapped to retry.
        showLoadingState();
        AppLogger.error(this, "onGetStudyScheduleFailure", e);
    }

    @Override
    public void onError(Throwable e) {
        // Only a showing dialog is marked failed; with no dialog open, the error is just logged.
        if (courseScheduleDialog != null && courseScheduleDialog.isShowing()) {
            courseScheduleDialog.setProgressBarScheduleFailed();
        }
        AppLogger.error(this, "onIsEffectiveFailure", e);
    }


    @Override
    public boolean isActive() {
        // Reports the view as active until finishing has begun.
        return !this.isFinishing();
    }

    @Override
    public void startLoad() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cspro_study_schedule);
        // Binding must come before initViews and logout, which use the bound views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getIntExtra("intent_goods_id", 0);
            goodsName = intent.getStringExtra("intent_goods_name");
            fromGuideWindow = intent.getBooleanExtra("intent_from_guide_window", false);
        }
        // The presenter is created and the load started before the views are configured; the
        // result is handled by showSchedule or onLoadFailed.
        presenter = new StudySchedulePresenter(this, ApiManager.getInstance().getAddressApi(), getApplicationContext());
        presenter.loadSchedule(goodsId, AccountUtils.getToken());
        initViews();
        logout();
    }

    /**
     * Left empty; the presenter is assigned directly in onCreate.
     */
    @Override
    public void setPresenter(StudyScheduleContract presenter) {

    }

    @Override
    public void showStudyTime(long studyTime) {
        //通过presenter 拿到返回来的设置 id
        settingId = studyTime;
        // Stores the returned id both in settingId and in the bean; goodsId is filled only when
        // the bean has none, while the goods name is always overwritten. Then it starts the
        // effectiveness check, schedules or cancels the reminder from needNotice, and locks
        // editing.
        noticeSetting.setSettingId(studyTime);
        if (noticeSetting.getGoodsId() == 0){
            noticeSetting.setGoodsId(goodsId);
        }
        noticeSetting.setGoodsName(goodsName);
        //掉保存接口
        saveSchedule();
        //处理提醒设置，放在接口返回时处理
        navigateAfterSave(noticeSetting);
        //然后刷新界面
        setEditable(false);
    }

    @Override
    protected void onDestroy() {
        // Only when the page was launched from the guide window does it post an event asking for
        // the change-study-schedule tips.
        if (fromGuideWindow) {
            EventBus.getDefault().post(new MessageBuilder(EventType.ON_SHOW_CHANGE_STUDY_SCHEDULE_TIPS));
        }
        super.onDestroy();
    }

    @Override
    public void stopLoad() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void onSaveFailed(Throwable e) {
        // ApiException3 messages are shown as they come; any other failure gets a generic retry
        // toast.
        if (e instanceof ApiException3) {
            ToastUtil.showMessage2(this, e.getMessage());
        } else {
            ToastUtil.showMessage2(this, "规划失败，请重试");
        }
        AppLogger.error(this, "onSaveStudyScheduleFailure", e);
    }

    @Override
    public void showRemainTime(long remainTime) {
        // Marks the dialog successful; the remainTime value itself is not used.
        if (courseScheduleDialog != null && courseScheduleDialog.isShowing()) {
            courseScheduleDialog.setScheduleSuccess();
        }
    }

    @Override
    public void showSchedule(CSProStudyScheduleBean schedule) {
        // A null plan leaves the page as it is, with editing still off.
        if (schedule == null) {
            return;
        }
        showContentViews();
        // 分类相关
        categories = schedule.getAllCategoryIds();

        dailyStudySettings = schedule.getDailyStudySettingBeanList();
        // A null list is replaced with an empty one so that missing categories can be appended
        // below.
        if (dailyStudySettings == null) {
            dailyStudySettings = new ArrayList<>();
        }
        if (categories != null && categories.size() > 0) {
            //先将dailyStudySetting中的分类存入一个map中
            for (CSProCategoryRes.CSProCategory category : categories) {
                if(category ==null){
                    continue;
                }
                DailyStudySettingBean value = null;
                // Linear search per category: the first non-null setting with the same category id
                // wins, otherwise the value is null.
                for (DailyStudySettingBean studySettingBean : dailyStudySettings) {
                    if (studySettingBean != null && studySettingBean.getCategoryId() == category.getCategoryId()) {
                        value = studySettingBean;
                        break;
                    }
                }
                //分类id 对应当前分类的每日学习时长
                dailyStudyMap.put(category.getCategoryId(), value);
            }
            //再根据map中的值决定各分类显示的数据
            mLlCategoryContainer.removeAllViews();
            // Rows are rebuilt from scratch on each call, after removeAllViews.
            for (int i = 0; i < categories.size(); i++) {
                CSProCategoryRes.CSProCategory category = categories.get(i);
                if (category == null) {
                    continue;
                }
                int categoryId = category.getCategoryId();
                boolean showDivider = false;
                // Example with 3 categories: indices 0 and 1 get a divider and index 2 does not; a
                // single category never gets one.
                if (categories.size() > 1 && i < categories.size() - 1) {//当、大于一个可见的数据，并且不是最后一个时，显示间隔符
                    showDivider = true;
                }
                DailyStudySettingBean dailySettingBean = dailyStudyMap.get(categoryId);//获取当前分类的对应的每日学习时长
                int dailyStudyLength = 1;
                if (dailySettingBean == null) {//如果为空，则手动给他赋一个值为1的值
                    dailySettingBean = new DailyStudySettingBean(categoryId, dailyStudyLength);
                    dailyStudySettings.add(dailySettingBean);//并且将其存入集合，回发服务端
                } else {
                    dailyStudyLength = dailySettingBean.getDailyStudyLength();
                }
                // Each row reports length changes through categoryLengthListener, which writes
                // into dailyStudySettings.
                CSProStudyScheduleCategoryView dSProStudyScheduleCategoryView = new CSProStudyScheduleCategoryView(this, new CSProCategoryViewBean(categoryId, category.getCategoryName(), dailyStudyLength, showDivider));
                dSProStudyScheduleCategoryView.setOnCategorySelectListener(categoryLengthListener);
                mLlCategoryContainer.addView(dSProStudyScheduleCategoryView);
            }
        }
        //学习提醒
        NoticeSettingBean noticeSettingBean = schedule.getNoticeSettingBean();
        if (noticeSettingBean == null) {//默认值
            // Default reminder: 08:00 on all seven weekdays, switched on; the new bean is also
            // stored back into schedule.
            noticeSetting = new NoticeSettingBean();
            noticeSetting.setTime("08:00");
            List<String> frequencys = new ArrayList<>();
            frequencys.add("周一");
            frequencys.add("周二");
            frequencys.add("周三");
            frequencys.add("周四");
            frequencys.add("周五");
            frequencys.add("周六");
            frequencys.add("周日");
            noticeSetting.setFrequency(frequencys);
            noticeSetting.setNeedNotice(true);
            //临时新建一个 回发设置用
            schedule.setNoticeSettingBean(noticeSetting);
        } else {
            noticeSetting = noticeSettingBean;
        }
        // The goods id always comes from the loaded plan, overriding any value already in the
        // bean.
        noticeSetting.setGoodsId(schedule.getGoodsId());
        String noticeTime = noticeSetting.getTime();
        List<String> frequencies = noticeSetting.getFrequency();

        mTvTime.setText(noticeTime);// 00:00 这样的
        mTvFrequency.setText(FrequencyFormatter.formatFrequency(frequencies));
        // Visibility is set directly as well as through the switch, because setChecked notifies
        // its listener only when the checked state actually changes.
        setNoticeVisible(noticeSetting.isNeedNotice());
        mSwitchAlarm.setChecked(noticeSetting.isNeedNotice());
        // Decides whether the confirm button, time, frequency, switch and category rows accept
        // input.
        setEditable(schedule.isCanModify());
    }

    @OnClick({R.id.tv_sure, R.id.tv_time, R.id.tv_frequency})
    public void onViewClicked(View view) {
        // Drops the tap unless the throttle's 500 interval check passes, on top of the debouncing
        // in the generated binding.
        if (!ClickThrottle.isIntervalElapsed(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_sure:
                // Unselected means the plan is not modifiable, which the toast reports as the
                // once-per-day limit.
                if (!mTvSure.isSelected()) {
                    ToastUtil.showMessage2(this, "每日最多更新一次");
                    return;
                }
                if (isStudyLengthEmpty()) {
                    ToastUtil.showMessage2(this, "至少选择一个备考科目");
                    return;
                }
                // Saving starts only from the confirm dialog's right button; the left button just
                // dismisses it.
                CommonDialog.Builder builder = new CommonDialog.Builder(this);
                builder.setTitle("小智老师提醒");
                builder.setMessage("是否确认要修改学习规划吗？");
                builder.setLeftButton("取消", new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        submitNoticeSetting();
                    }
                });
                builder.show();
                break;
            case R.id.tv_time:
                // Built once; its listener writes the chosen time to both the label and
                // noticeSetting.
                if (setTimeDialog == null) {
                    setTimeDialog = new CSProSetTimeDialog(this);
                    setTimeDialog.setOnSelectTimeListener(new CSProSetTimeDialog.OnSelectTimeListener() {
                        @Override
                        public void onSelecTime(String time) {
                            mTvTime.setText(time);
                            if (noticeSetting != null) {
                                noticeSetting.setTime(time);//回填设置的time
                            }
                        }
                    });
                }
                // Preselects the stored time each time the dialog opens.
                if (noticeSetting != null) {
                    String time = noticeSetting.getTime();
                    setTimeDialog.setCurrentSelectedTime(time);//设置当前时间为已选中
                }
                setTimeDialog.show();
                break;
            case R.id.tv_frequency:
                if (setDayDialog == null) {
                    setDayDialog = new CSProSetDayDialog(this);
                    setDayDialog.setOnDaySelectedListener(new CSProSetDayDialog.OnDaySelectedListener() {
                        @Override
                        public void onDaySelected(String dayDesc, List<String> frequency) {
                            mTvFrequency.setText(dayDesc);
                            if (noticeSetting != null) {
                                // Replaces the stored weekdays in place with the dialog's
                                // selection.
                                noticeSetting.clearFreqencyList();
                                noticeSetting.getFrequency().addAll(frequency);
                            }
                        }
                    });
                }
                if (noticeSetting != null) {
                    List<String> frequency = noticeSetting.getFrequency();
                    setDayDialog.setCurrentSelectedDay((ArrayList) frequency);

                }
                setDayDialog.show();//无论是否已经设置过 都默认展示上次设置的值
                break;
        }
    }


    /**
     * 根据提醒开关设置或取消本地提醒
     */
    private void navigateAfterSave(NoticeSettingBean noticeSetting) {
        // Nothing happens without a bean; needNotice false cancels the goods' local alarm, and
        // true sets the reminder from the bean.
        if (noticeSetting == null) {
            return;
        }
        boolean needNotice = noticeSetting.isNeedNotice();
        if (!needNotice) {
            //取消本地提醒
            openNoticeSettings(noticeSetting);
        } else {
            StudyAlarmScheduler.setCsproStudyRemind(this, noticeSetting);
        }
    }

    /**
     * The extras keys here must match the keys read in onCreate.
     */
    public static void start(Context context, int goodsId, String goodsName, boolean fromGuideWindow) {
        Intent intent = new Intent(context, CSProStudyScheduleActivity.class);
        intent.putExtra("intent_goods_id", goodsId);
        intent.putExtra("intent_goods_name", goodsName);
        intent.putExtra("intent_from_guide_window", fromGuideWindow);
        context.startActivity(intent);
    }

    private void openNoticeSettings(NoticeSettingBean noticeSettingBean) {
        if (noticeSettingBean == null) {
            return;
        }
        // Cancels by the bean's goods id, which showSchedule set from the loaded plan.
        StudyAlarmScheduler.cancelCSproStudyAlarm(this, noticeSettingBean.getGoodsId());
    }
}
