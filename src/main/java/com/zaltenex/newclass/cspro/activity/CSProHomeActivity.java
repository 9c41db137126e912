/*
 * Hosts the home screen for one purchased goods item. It has a collapsing header with the name,
 * remaining days and expiry date, shortcut buttons that open other screens, and a tab pager with
 * one CSProHomeFragment per category. onCreate reads the goods data from Intent extras, falling
 * back to a NoticeSettingBean extra when no goods id was passed, and then starts two loads keyed
 * by goodsId. The category presenter reports back through the CSProCategoryView methods and fills
 * the pager. ProEvaluateRecordPresenter reports evaluation records, which reveal the assessment
 * button and feed logout and isSubjectEvaluateNeeded. EventBus messages and onNewIntent refresh
 * the page currently shown, finding its fragment by the tag that FragmentPagerAdapter gives it.
 */
package com.zaltenex.newclass.cspro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.entity.CSProEvaluateRecordBean;
import com.velrono.data.server.cspro.entity.NoticeSettingBean;
import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cspro.fragment.CSProHomeFragment;
import com.zaltenex.newclass.download.activity.CSProDownloadActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.examservice.ExamServiceActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.categorybehavior.AppBarStateChangeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.SpannableTextUtils;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.umeng.pro.EvaluateRecordView;
import de.greenrobot.event.EventBus;
import com.umeng.umzid.pro.ProEvaluateRecordPresenter;
import com.umeng.pro.EvaluateStatus;
import com.umeng.pro.EvaluateType;
import com.yy.android.educommon.log.AppLogger;
import com.yy.android.educommon.widget.ContentPopupWindow;
import com.yy.android.educommon.widget.PopupController;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CSProHomeActivity extends AppBaseActivity implements CSProCategoryView, EvaluateRecordView {

    /**
     * ButterKnife fills these fields in onCreate through ButterKnife.bind, so none of them can be
     * used before that call.
     */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_change_study_schedule_tips)
    TextView mTvChangeStudyScheduleTips;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_remaining_days)
    TextView mTvRemainingDays;
    @BindView(R.id.tv_expired_time)
    TextView mTvExpiredTime;
    @BindView(R.id.tv_cource_service)
    TextView mTvCourceService;
    @BindView(R.id.tv_download_mgr)
    TextView mTvDownloadMgr;
    @BindView(R.id.tv_study_plan)
    TextView mTvStudyPlan;
    @BindView(R.id.tv_admission_assessment)
    TextView mTvAdmissionAssessment;

    /**
     * Set from the extras or from the NoticeSettingBean fallback. The header, the click listeners
     * and the pager adapter all read them.
     */
    private String goodsName;
    private long endTime;
    private int secondCategoryId;
    private long buyOrderId;
    private int buyType;
    private int goodsId; // 商品ID
    private int goodsType;

    private CSProCategoryPresenter presenter;

    /**
     * Stays null until onEvaluateRecordsLoaded runs; logout and isSubjectEvaluateNeeded treat null
     * and empty the same way.
     */
    private List<CSProEvaluateRecordBean> evaluateRecords;
    private ProEvaluateRecordPresenter evaluateStatusHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cspro_home);
        ButterKnife.bind(this);

        // Missing ids default to -1 and the other values to 0, and the -1 goods id is what
        // triggers the fallback below.
        secondCategoryId = getIntent().getIntExtra(EXTRA_SECOND_CATEGORY_ID, -1);
        goodsId = getIntent().getIntExtra(EXTRA_GOODS_ID, -1);
        goodsName = getIntent().getStringExtra(EXTRA_GOODS_NAME);
        endTime = getIntent().getLongExtra(EXTRA_END_TIME, 0);
        buyOrderId = getIntent().getLongExtra(EXTRA_BUY_ORDER_ID, 0);
        buyType = getIntent().getIntExtra(EXTRA_BUY_TYPE, 0);
        goodsType = getIntent().getIntExtra(EXTRA_GOODS_TYPE, 0);

        // The fallback runs only when no goods id extra was given. It overwrites every goods field
        // except secondCategoryId. If the extra is missing or of another type, goodsId stays -1
        // and both loads below run with -1.
        if(goodsId == -1){
          Serializable serializableExtra = getIntent().getSerializableExtra(EXTRA_PRIAVVATEINFOS);
            Log.e("TAG", "CSProHomeActivity onCreate serializableExtra:" + serializableExtra);
            if(serializableExtra instanceof NoticeSettingBean){
                NoticeSettingBean noticeSettingBean = (NoticeSettingBean)serializableExtra;
                Log.e("TAG", "CSProHomeActivity onCreate noticeSettingBean:" + noticeSettingBean);
                if(noticeSettingBean != null){
                    goodsId = noticeSettingBean.getGoodsId();
                    goodsName = noticeSettingBean.getGoodsName();
                    endTime = noticeSettingBean.getEndTime();
                    buyOrderId = noticeSettingBean.getBuyOrderId();
                    buyType = noticeSettingBean.getBuyType();
                    goodsType = noticeSettingBean.getGoodsType();
                }
            }

        }

        // The presenter receives this activity as its view, so its progress, category and error
        // results arrive through startLoad, stopLoad, showCategories and showError below.
        presenter = new CSProCategoryPresenterImpl(this, ApiManager.getInstance().getAddressApi());
        presenter.loadCategories(AccountUtils.getToken(), goodsId);

        evaluateStatusHelper = new ProEvaluateRecordPresenter();
        // The helper is handed this activity before the load starts, so the records can reach
        // onEvaluateRecordsLoaded; onDestroy calls onComplete on it.
        evaluateStatusHelper.onUpdate(this);
        evaluateStatusHelper.loadEvaluateRecords(AccountUtils.getToken(), goodsId);

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initAppBarBehavior();

        mTvGoodsName.setText(goodsName);
        // Whole days come from integer division by 86,400,000 ms. For example, 36 hours left gives
        // 129,600,000 / 86,400,000 = 1. A past end time gives 0 or a negative count, and a missing
        // end time of 0 gives a large negative value.
        long dValue = endTime - System.currentTimeMillis();
        long days = dValue / (1000 * 60 * 60 * 24);
        String remainedDayNotice = getString(R.string.user_goods_detail_distance_end_days, days);
        SpannableStringBuilder remainingDaysBuilder = new SpannableStringBuilder();
        SpannableTextUtils.setStyledText(remainedDayNotice, remainingDaysBuilder, false,
                0,
                true,
                0xFF2A2C34);

        mTvRemainingDays.setText(remainingDaysBuilder);
        // The pattern writes year, month and day with Chinese unit characters. SimpleDateFormat
        // uses the device's default time zone.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        mTvExpiredTime.setText(getString(R.string.user_goods_detail_act_effect_end_string_notice,
                simpleDateFormat1.format(new Date(endTime))));

        mTvCourceService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamServiceActivity.start(v.getContext(), goodsId, secondCategoryId, goodsName, buyOrderId, buyType, null, goodsType);
            }
        });
        mTvDownloadMgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSProDownloadActivity.start(v.getContext(), goodsId, goodsName, endTime);
            }
        });
        mTvStudyPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSProStudyScheduleActivity.start(v.getContext(), goodsId, goodsName, false);

            }
        });
        mTvAdmissionAssessment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one passes the activity itself as the context.
                CSProEvaluateCenterActivity.start(CSProHomeActivity.this, goodsId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(evaluateStatusHelper != null){
            evaluateStatusHelper.onComplete();
        }
        EventBus.getDefault().unregister(this);
    }

    private void initAppBarBehavior() {
        // The title bar shows the goods name only while the header is collapsing or collapsed, and
        // clears it while expanding or expanded. In the expanded state the name is already shown
        // in mTvGoodsName.
        AppBarStateChangeListener behavior = new AppBarStateChangeListener();
        behavior.setStateCallback(new AppBarStateChangeListener.StateCallback() {
            @Override
            public void onExpanded() {
                mTitleBar.setTitle(null);
            }

            @Override
            public void onIdle() {
            }

            @Override
            public void onCollapsed() {
                mTitleBar.setTitle(goodsName);
            }

            @Override
            public void onCollapsing() {
                mTitleBar.setTitle(goodsName);
            }

            @Override
            public void onExpanding() {
                mTitleBar.setTitle(null);
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(behavior);
    }

    /**
     * Returns false once finish has been called on this activity.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * This does nothing, because the presenter is created and held directly in onCreate.
     */
    @Override
    public void setPresenter(CSProCategoryPresenter presenter) {

    }

    @Override
    public void startLoad() {
        ProgressDialogUtils.showProgress(this);
    }

    /**
     * Reduces the loaded records to one status. Null or empty records give STATUS_EVALUATE_EMPTY.
     * Otherwise the first non-null record of basic type that needs doing decides the result,
     * complete or not complete, and any later records are ignored. For example, a subject-type
     * record followed by a basic record that needs doing and is complete gives
     * STATUS_BASIC_COMPLETE. If no record matches, the result is STATUS_EVALUATE_NO_EMPTY.
     */
    public EvaluateStatus logout(){
        if(evaluateRecords != null && evaluateRecords.size() > 0){
            for (CSProEvaluateRecordBean evaluateRecord : evaluateRecords) {
                if(evaluateRecord != null && evaluateRecord.getType() == EvaluateType.TYPE_BASIC.getValue() && evaluateRecord.isNeedToDo()){
                    return  evaluateRecord.isEvalateComplete() ? EvaluateStatus.STATUS_BASIC_COMPLETE : EvaluateStatus. STATUS_BASIC_NO_COMPLETE ;
                }
            }
            return EvaluateStatus.STATUS_EVALUATE_NO_EMPTY;
        }
        return EvaluateStatus.STATUS_EVALUATE_EMPTY;
    }

    @Override
    public void showCategories(List<CSProCategoryRes.CSProCategory> categories) {
        // 显示分类页面
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(),
                categories, goodsId, goodsName, buyOrderId, buyType);
        mViewPager.setAdapter(adapter);
        // The tabs are rebuilt from the adapter, taking their titles from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public void stopLoad() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void onEvaluateRecordsLoaded(List<CSProEvaluateRecordBean> evaluateRecordsData) {
        this.evaluateRecords = evaluateRecordsData;
        // Only a non-empty list changes the layout: the service button gets an 18 dp left margin,
        // the download button a 16 dp right margin, and the assessment button is shown.
        if(evaluateRecordsData != null && evaluateRecordsData.size() > 0){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvCourceService.getLayoutParams();
            if(layoutParams != null){
                layoutParams.leftMargin = DensityUtils.dp2px(18.0F);
            }
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) mTvDownloadMgr.getLayoutParams();
            if(layoutParams2 != null){
                layoutParams2.rightMargin = DensityUtils.dp2px(16.0F);
            }
            mTvAdmissionAssessment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Errors are ignored, so evaluateRecords keeps its earlier value and the assessment button
     * keeps its current visibility.
     */
    @Override
    public void onEvaluateRecordsError(Throwable error) {

    }

    @Override
    public void showError(Throwable error) {
        AppLogger.error(this, "onGetUserCategoryFailure: ", error);
    }

    /**
     * Returns false when there are no records, or when preferences hold a skip flag for this
     * categoryId. Otherwise it returns true as soon as any subject-type record needs doing and is
     * not complete. The categoryId is used only for the preference check; the records themselves
     * are not filtered by category.
     */
    public boolean isSubjectEvaluateNeeded(int categoryId) {
        if(evaluateRecords != null && evaluateRecords.size() > 0){
            // 科目测评 & 是否需要做 & 是否已经做完
            if(CommonPreferences.getInstance().isCsproJumpAdmissionAssessment(categoryId)){
                return false;
            }
            for (CSProEvaluateRecordBean evaluateRecord : evaluateRecords) {
                if(evaluateRecord.getType() == EvaluateType.TYPE_BASIC_SUBJCET.getValue() &&
                        evaluateRecord.isNeedToDo() &&
                        !evaluateRecord.isEvalateComplete()){
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Being static, this adapter cannot read the activity's fields, so it keeps its own copies of
     * the goods values given at construction.
     */
    private static class CategoryPagerAdapter extends FragmentPagerAdapter {

        private List<CSProCategoryRes.CSProCategory> categories;
        private int goodsId;
        private String goodsName;
        private long buyOrderId;
        private int buyType;

        public CategoryPagerAdapter(FragmentManager fm,
                                    List<CSProCategoryRes.CSProCategory> categories,
                                    int goodsId, String goodsName, long buyOrderId, int buyType) {
            super(fm);
            this.categories = categories;
            this.goodsId = goodsId;
            this.goodsName = goodsName;
            this.buyOrderId = buyOrderId;
            this.buyType = buyType;
        }

        @Override
        public int getCount() {
            // A null category list gives zero pages, so the pager stays empty.
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            CSProCategoryRes.CSProCategory category = categories.get(position);
            return CSProHomeFragment.newInstance(
                    category.getCategoryId(),
                    category.getCategoryName(),
                    category.getSecondCategoryId(),
                    category.getSecondCategoryName(),
                    goodsId,
                    goodsName,
                    position == 0,
                    buyOrderId,
                    buyType,
                    category.isHasSchedule());
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getCategoryAliasOrName();
        }
    }

    /**
     * Keys shared by start, which writes them, and onCreate, which reads them.
     */
    public static final String EXTRA_GOODS_ID = "extra_goods_id";
    public static final String EXTRA_GOODS_NAME = "extra_goods_name";
    public static final String EXTRA_END_TIME = "extra_end_time";
    public static final String EXTRA_BUY_ORDER_ID = "extra_buy_order_id";
    public static final String EXTRA_BUY_TYPE = "extra_buy_type";
    public static final String EXTRA_GOODS_TYPE = "extra_goods_type";

    /**
     * The category argument is stored under EXTRA_SECOND_CATEGORY_ID, which becomes
     * secondCategoryId in onCreate.
     */
    public static void start(Context context, int goodsId, String goodsName, int category, long endTime, long buyOrderId, int buyType, int goodsType) {
        Intent intent = new Intent(context, CSProHomeActivity.class);
        intent.putExtra(EXTRA_GOODS_ID, goodsId)
                .putExtra(EXTRA_GOODS_NAME, goodsName)
                .putExtra(EXTRA_BUY_ORDER_ID, buyOrderId)
                .putExtra(EXTRA_BUY_TYPE, buyType)
                .putExtra(EXTRA_GOODS_TYPE, goodsType)
                .putExtra(EXTRA_END_TIME, endTime)
                .putExtra(EXTRA_SECOND_CATEGORY_ID, category);
        context.startActivity(intent);
    }

    protected static final String EXTRA_SECOND_CATEGORY_ID = "extra_second_category_id";

    private static final String EXTRA_REFRESH = "refresh_study_log";
    /**
     * This intent carries only the refresh flag and a category id, plus FLAG_ACTIVITY_CLEAR_TOP.
     * When it reaches an existing instance, onNewIntent handles the refresh. If it creates a new
     * instance instead, onCreate finds no goods id and takes the NoticeSettingBean path.
     */
    public static void startWithRefresh(Context context, boolean refresh,int categoryId) {
        Intent intent = new Intent(context, CSProHomeActivity.class);
        intent.putExtra(EXTRA_REFRESH, refresh);
        intent.putExtra(CATEGORY_ID,categoryId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static final String CATEGORY_ID = "category_id";
    public static final String EXTRA_PRIAVVATEINFOS = "extra_private_infos";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the refresh flag, a new intent changes nothing on screen.
        boolean refresh = intent.getBooleanExtra(EXTRA_REFRESH, false);
        if (refresh) {
            // Get current fragment
            int index = mViewPager.getCurrentItem();
            // This rebuilds FragmentPagerAdapter's tag, "android:switcher:" plus the pager's view
            // id plus ":" plus the item id. The item id equals the position because
            // CategoryPagerAdapter does not override getItemId, so page 2 is tagged with the view
            // id followed by ":2".
            String tag = "android:switcher:" + R.id.viewpager + ":" + index;
            // This is null when the fragment for the current page has not been created, for
            // example before the categories have loaded.
            CSProHomeFragment fragment = (CSProHomeFragment) getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                fragment.loadStudyLog();
            }
        }
    }

    /**
     * The default EventBus calls this for each MessageBuilder posted while the activity is
     * registered; other event types are ignored.
     */
    public void onEvent(MessageBuilder messageBuilder) {
        EventType type = messageBuilder.type;
        if (type == EventType.CSPRO_UPDATE_STUDY_STATUS) {
            // This uses the same tag lookup as onNewIntent, so only the page currently shown is
            // refreshed.
            int index = mViewPager.getCurrentItem();
            String tag = "android:switcher:" + R.id.viewpager + ":" + index;
            CSProHomeFragment fragment = (CSProHomeFragment) getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                fragment.refreshData();
            }
        } else if (type == EventType.ON_SHOW_CHANGE_STUDY_SCHEDULE_TIPS) {
            showChangeStudyScheduleTips();
        }
    }

    /**
     * Expands the app bar fully by setting the behavior offset to 0, when the layout params and
     * behavior are of the expected types. Then, after a delay, it shows a guide popup over the
     * decor view together with the tips text.
     */
    public void showChangeStudyScheduleTips() {
        ViewGroup.LayoutParams layoutParams = mAppBarLayout.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
            if (behavior != null && behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                if (topAndBottomOffset != 0) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                }
            }
        }
        // The popup is shown 100 ms after the offset reset.
        mAppBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 显示提示
                final ContentPopupWindow popupWindow =
                        new ContentPopupWindow(CSProHomeActivity.this,
                                new ContentPopupWindow.ViewProvider() {
                                    @Override
                                    public View createView(PopupController controller, int depth) {
                                        return LayoutInflater.from(CSProHomeActivity.this)
                                                .inflate(R.layout.cspro_layout_guide_change_study_schedule_tips, null);
                                    }
                                });
                popupWindow.setTouchCallback(new ContentPopupWindow.OnTouchCallback() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // On finger release the popup is dismissed and the tips text hidden again,
                        // so the two are always dismissed together.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            popupWindow.dismiss();
                            mTvChangeStudyScheduleTips.setVisibility(View.GONE);
                        }
                        // Returns false for every event, so this callback never reports a touch as
                        // consumed.
                        return false;
                    }
                });
                popupWindow.showAt(getWindow().getDecorView());
                mTvChangeStudyScheduleTips.setVisibility(View.VISIBLE);
            }
        }, 100);
    }
}
