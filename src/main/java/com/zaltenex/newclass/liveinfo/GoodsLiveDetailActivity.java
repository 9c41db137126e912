/*
 * Shows the detail page of one live lecture, identified by an int id read from the launching
 * intent (0 when the extra is absent). onCreate wires the views, builds a GoodsLiveDetailPresenter
 * with this activity as its view and hands it the id. The loaded model arrives in showLiveDetail,
 * which fills the header, the time range and the subscribe button, builds the tabs and feeds the
 * LiveDetailAdapter. Tabs and list rows are matched by index in both directions: scrolling selects
 * the tab at the first visible row, and tapping a tab scrolls to the row with that index. The
 * subscribe tap and EventBus refresh events both use liveDetailBean, which stays null until data
 * arrives.
 */
package com.zaltenex.newclass.liveinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailModel;
import com.velrono.data.server.liveinfo.entity.LiveDetailTeacherBeanInfo;
import com.velrono.data.server.liveinfo.entity.SubscribeBean;
import com.zaltenex.newclass.base.OneKeyLoginActivity;
import com.zaltenex.newclass.liveinfo.adapter.LiveDetailAdapter;
import com.zaltenex.newclass.liveinfo.widget.StaticOrderView;
import com.zaltenex.newclass.liveinfo.widget.TopLinearSmoothScroller;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.DrawableUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.DateUtils;
import com.umeng.pro.LiveSubscribeHelper;
import com.umeng.pro.GoodsLiveDetailPresenter;
import com.umeng.pro.LiveDetailContract;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

public class GoodsLiveDetailActivity extends OneKeyLoginActivity implements LiveDetailContract.LiveDetailView, View.OnClickListener {
    private ScrollableLayout scrollableLayout;
    private TextView titleView;
    private TextView categoryNameView;
    private TextView freeTypeView;
    private TextView subscribeStatusView;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private LiveDetailAdapter detailAdapter;
    private LinearLayoutManager layoutManager;
    private StaticOrderView subscribePersonView;
    private TextView startTimeView;
    /**
     * Produces text such as 3月05日 19:00 for a full stamp, while timeFormat gives only the clock
     * part and is used for an end time on the same day.
     */
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("M月dd日 HH:mm");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final String KEY_LIVE_ID = "liveId";

    /**
     * Created on the first subscribe tap and reused afterwards; later taps only swap in a fresh
     * SubscribeBean.
     */
    private LiveSubscribeHelper subscribeManager;
    private int liveId;
    /**
     * Set by showLiveDetail and null until then, which is why subscribeLive and onEvent check it
     * before use.
     */
    private GoodsLiveDetailBean liveDetailBean;
    private LiveDetailContract presenter;
    private String title;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every tap on the subscribe view goes to subscribeLive, whatever label
        // updateSubscribeButton has given it; the analytics call below runs for any clicked view
        // after that handling.
        if (v.getId() == R.id.goods_live_detail_subscribe_status_view) {
            subscribeLive();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_live_detail);
        // Registered here and unregistered in onDestroy, so onEvent receives messages only between
        // those two calls.
        EventBus.getDefault().register(this);
        ViewGroup rootView = findViewById(R.id.root_view);
        TitleBar titleBar = findViewById(R.id.title_bar);

        scrollableLayout = findViewById(R.id.goods_live_scrollable_layout);

        titleView = findViewById(R.id.goods_live_title_view);
        View headerLayout = findViewById(R.id.goods_live_info_header_layout);
        categoryNameView = findViewById(R.id.goods_live_category_name_view);
        freeTypeView = findViewById(R.id.goods_live_detail_free_type_img_view);
        subscribeStatusView = findViewById(R.id.goods_live_detail_subscribe_status_view);

        tabLayout = findViewById(R.id.goods_live_tab_layout);

        subscribePersonView = findViewById(R.id.goods_live_detail_subscribe_person_view);
        startTimeView = findViewById(R.id.goods_live_detail_start_time_view);

        Intent intent = getIntent();
        // A missing extra gives 0, and that value is still passed to the presenter.
        liveId = intent.getIntExtra(KEY_LIVE_ID, 0);

        // Overriding smoothScrollToPosition routes every recyclerView.smoothScrollToPosition call,
        // such as the one from a tab tap, through TopLinearSmoothScroller instead of the default
        // scroller.
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

                RecyclerView.SmoothScroller smoothScroller = new TopLinearSmoothScroller(GoodsLiveDetailActivity.this);
                //把recyclerView的position常驻给TopLinearSmoothScroller
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        // Runs before recyclerView is assigned; the delegate and fling listener read the field
        // when called and check it for null, so a callback before assignment returns false or does
        // nothing.
        initScrollableLayout();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        detailAdapter = new LiveDetailAdapter();
        recyclerView.setAdapter(detailAdapter);
        initRecyclerListeners();
        // compositeSubscription comes from the base activity; showLiveDetail, showLoadingView and
        // showContent are the view methods this activity implements for the presenter.
        presenter = new GoodsLiveDetailPresenter(compositeSubscription, this);
        presenter.onPosition(liveId);
    }

    private void initRecyclerListeners() {
        subscribeStatusView.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // All three states are handled the same way, so the tab is synced while dragging,
                // while settling and once the list stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (linearManager != null) {
                            // The adapter position of the topmost visible row is used directly as
                            // a tab index: if row 1 is at the top, tab 1 is selected. Positions
                            // with no tab are skipped by the null check, and the current tab is
                            // not selected again.
                            int position = linearManager.findFirstVisibleItemPosition();
                            if (position != tabLayout.getSelectedTabPosition() && tabLayout.getTabAt(position) != null) {
                                tabLayout.getTabAt(position).select();
                            }
                        }
                        break;
                }
            }
        });
    }

    private void initScrollableLayout() {
        // Dragging on the tab bar moves the outer layout, and the delegate below tells the layout
        // whether the inner list can still scroll in a given direction.
        scrollableLayout.setDraggableView(tabLayout);
        scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return recyclerView != null && recyclerView.canScrollVertically(direction);
            }
        });
        scrollableLayout.setOnFlingOverListener(new OnFlingOverListener() {
            @Override
            public void onFlingOver(int velocityY, long duration) {
                if (recyclerView != null) {
                    // The leftover fling velocity is passed to smoothScrollBy as a pixel distance,
                    // so the list keeps moving once the outer layout stops.
                    recyclerView.smoothScrollBy(0, velocityY);
                }
            }
        });
        scrollableLayout.addOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int dragPaddingTop, int maxY) {
                // Zero until y reaches maxY, then the overshoot: with maxY 300 and y 320 the tab
                // bar is moved down 20 px.
                float translationY = (y < maxY) ? 0 : (y - maxY);
                tabLayout.setTranslationY(translationY);
            }
        });

    }

    /**
     * Must run after the tabs are added in showLiveDetail, because it only covers tabs that exist
     * at the time of the call; each tab view stores its index as a tag so the shared click code
     * knows which row to show.
     */
    private void bindTabClickListeners() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.view != null) {
                tab.view.setTag(i);
                tab.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The outer layout is first scrolled to the tab bar's y, then the list
                        // scrolls through the overridden smoothScrollToPosition to the row whose
                        // index equals the tab index.
                        scrollableLayout.scrollTo(0, (int) tabLayout.getY());
                        int position = (int) v.getTag();
                        recyclerView.smoothScrollToPosition(position);
                        if (tabLayout.getTabAt(position) != null) {
                            tabLayout.getTabAt(position).select();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接受新消息
     *
     * @param messageBuilder 消息bean
     */
    public void onEvent(MessageBuilder messageBuilder) {
        // The greenrobot EventBus of this package delivers posted MessageBuilder objects to public
        // methods named onEvent.
        AppLogger.info(this, "receive msg info " + messageBuilder.type.toString());
        // Only the subscribe-refresh event is acted on, and only after details have loaded; the
        // flag is set locally to 1 instead of being reloaded, and the button is redrawn from the
        // stored times.
        if (messageBuilder.type == EventType.ON_REFRESH_LIVE_SUBSCRIBE_STATE && liveDetailBean != null) {
            liveDetailBean.isSubscribe = 1;
            refreshSubscribeStatus();
        }
    }

    @Override
    public void showContent() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showLoadingView() {
        ProgressDialogUtils.showProgress(this);
    }

    public static void start(Context context, int liveId) {
        Intent intent = new Intent(context, GoodsLiveDetailActivity.class);
        intent.putExtra(KEY_LIVE_ID, liveId);
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void showLiveDetail(GoodsLiveDetailModel model) {
        // A null model leaves the page unchanged; a model whose detail bean is null is also
        // ignored below.
        if (model == null) {
            return;
        }

        liveDetailBean = model.mGoodsLiveDetailBean;
        if (liveDetailBean != null) {
            title = liveDetailBean.getTitle();
            // Sets the title text, with an image prefix when isSummit is 1.
            showKickOutDialog(title);
            categoryNameView.setVisibility(View.VISIBLE);
            categoryNameView.setText(liveDetailBean.categoryName);
            updateFreeType(liveDetailBean.isFree == 1);
            subscribePersonView.setAlreadyOrderCount(liveDetailBean.total);

            setTimeRange(liveDetailBean.startTime, liveDetailBean.endTime);
            // Compares against the current clock, so the label reflects the moment the data
            // arrived; afterwards it is redrawn only by the refresh event.
            updateSubscribeButton(liveDetailBean.startTime, liveDetailBean.endTime, liveDetailBean.isSubscribe);

            // The introduction tab exists only when there is introduction text, so the tabs are
            // either teacher and recommend, or intro, teacher and recommend. Tab indices are used
            // as list positions elsewhere.
            if (!TextUtils.isEmpty(liveDetailBean.introduce)) {
                TabLayout.Tab topicTabIntroduce = tabLayout.newTab();
                topicTabIntroduce.setText("直播介绍");
                tabLayout.addTab(topicTabIntroduce);
            }

            TabLayout.Tab tabTeacher = tabLayout.newTab();
            tabTeacher.setText("主讲老师");
            tabLayout.addTab(tabTeacher);

            TabLayout.Tab tabRecommend = tabLayout.newTab();
            tabRecommend.setText("课程推荐");
            tabLayout.addTab(tabRecommend);
            if (detailAdapter != null) {
                LiveDetailTeacherBeanInfo teacherInfo = null;

                // Teacher info is built when either the name or the picture is present; otherwise
                // null is passed to the adapter.
                if (!TextUtils.isEmpty(liveDetailBean.teacherName)
                        || !TextUtils.isEmpty(liveDetailBean.teacherPic)) {
                    teacherInfo = new LiveDetailTeacherBeanInfo();
                    teacherInfo.teacherPic = liveDetailBean.teacherPic;
                    teacherInfo.teacherName = liveDetailBean.teacherName;
                    teacherInfo.teacherDesc = liveDetailBean.teacherIntro;
                }
                //直播间详情
                detailAdapter.setTeacherInfo(teacherInfo);
                detailAdapter.setIntroHtml(liveDetailBean.introduce);
                List<GoodsGroupListBean> dataList = model.mRecommendGoodsList;
                // A null or empty recommendation list is not passed to the adapter, although the
                // recommend tab is still added.
                if (dataList != null && dataList.size() > 0) {
                    //推荐列表
                    detailAdapter.setRecommendList(model.mRecommendGoodsList);
                }
                bindTabClickListeners();

                // Redraws all rows once, after teacher, intro and recommendation data are set.
                detailAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setTimeRange(long startTime, long endTime) {
        StringBuilder builder = new StringBuilder();

        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the longs are
        // formatted directly. For example, 19:00 to 21:00 on 5 March gives 3月05日 19:00—21:00,
        // while a range that crosses midnight shows the full date on both sides.
        if (DateUtils.isSameDay(startTime, endTime)) {
            builder.append(fullDateFormat.format(startTime))
                    .append("—")
                    .append(timeFormat.format(endTime));
        } else {
            builder.append(fullDateFormat.format(startTime))
                    .append("—")
                    .append(fullDateFormat.format(endTime));
        }
        startTimeView.setText(builder.toString());
    }

    private void updateFreeType(boolean isFree) {
        Drawable drawableBg;
        // Free lectures get a grey label on a light grey background and paid ones an orange label
        // on a pale orange background, both with 2 dp rounded corners.
        if (isFree) {
            drawableBg = DrawableUtils.createDefaultRoundedDrawable(this, "#fff4f4f4", DensityUtils.dp2px(2.0F));

            freeTypeView.setText("免费");
            freeTypeView.setTextColor(Color.parseColor("#848794"));
            freeTypeView.setBackground(drawableBg);
        } else {
            freeTypeView.setText("精品");
            freeTypeView.setTextColor(getResources().getColor(R.color.primary_orange));
            drawableBg = DrawableUtils.createDefaultRoundedDrawable(this, "#FFEEE7", DensityUtils.dp2px(2.0F));
            freeTypeView.setBackground(drawableBg);
        }
    }


    private void updateSubscribeButton(long startTime, long endTime, int isSubscribe) {
        subscribeStatusView.setVisibility(View.VISIBLE);

        long now = System.currentTimeMillis();
        // The live window runs from LiveRoomLauncher.subtractHalfHour(startTime) to
        // LiveRoomLauncher.addOneHour(endTime), with both ends inclusive; inside it the enter
        // label is shown regardless of isSubscribe.
        boolean isNow = (LiveRoomLauncher.subtractHalfHour(startTime) <= now
                && now <= LiveRoomLauncher.addOneHour(endTime));
        if (isNow) {
            subscribeStatusView.setText("进入直播");
            subscribeStatusView.setTextColor(getResources().getColor(android.R.color.white));
            subscribeStatusView.setBackground(getResources()
                    .getDrawable(R.drawable.item_live_status_living_bg));
        } else {
            // Outside the window, a subscribed lecture gets a disabled button, and a disabled view
            // receives no clicks, so taps no longer reach subscribeLive.
            if (isSubscribe == 1) {
                subscribeStatusView.setText("已预约");
                subscribeStatusView.setEnabled(false);
                subscribeStatusView.setTextColor(getResources().getColor(R.color.primary_blue));
                subscribeStatusView.setBackground(getResources()
                        .getDrawable(R.drawable.item_live_status_already_subscribe_bg));
            } else {
                subscribeStatusView.setText("立即预约");
                subscribeStatusView.setTextColor(getResources().getColor(R.color.common_theme_button_text_color));
                subscribeStatusView.setBackground(getResources()
                        .getDrawable(R.drawable.item_live_status_not_subscribe_bg));
            }
        }
    }

    private void refreshSubscribeStatus() {
        // Requires liveDetailBean to be non-null; onEvent checks that before calling.
        updateSubscribeButton(liveDetailBean.startTime, liveDetailBean.endTime,
                liveDetailBean.isSubscribe);
    }

    private void showKickOutDialog(String title) {
        // When isSummit is 1, an ImageSpan sized to the drawable's intrinsic bounds covers the
        // whole placeholder text, and the title follows after a space. append adds to whatever
        // titleView already shows, while setText in the other branch replaces it.
        if (liveDetailBean != null && liveDetailBean.isSummit == 1) {
            SpannableString spannableString = new SpannableString("image");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_goods_live_title_drawable);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.append(spannableString);
            titleView.append(" " + title);
        } else {
            titleView.setText(title);
        }
    }

    private void subscribeLive() {
        // A tap before the details have loaded only shows a toast.
        if (liveDetailBean == null) {
            ToastUtil.showMessage2(getApplicationContext(), "当前直播详情信息为空！");
            return;
        }

        UmengEventTracker.trackUmengEvent(getApplicationContext(), "LiveDetails_clickReservation");

        // Copies the current detail fields into a new SubscribeBean on each tap, so the helper
        // sees the latest isSubscribe and category values.
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.startTime = liveDetailBean.startTime;
        subscribeBean.endTime = liveDetailBean.endTime;
        subscribeBean.liveId = liveDetailBean.id;
        subscribeBean.isSubscribe = liveDetailBean.isSubscribe();
        subscribeBean.topId = liveDetailBean.topId;
        subscribeBean.sid = liveDetailBean.sid;
        subscribeBean.teacherId = liveDetailBean.teacherId;
        subscribeBean.teacherName = liveDetailBean.teacherName;
        subscribeBean.cname = liveDetailBean.cname;
        subscribeBean.lastLessonId = liveDetailBean.lessonId;
        subscribeBean.secondCategoryId = liveDetailBean.secondCategoryId;
        // A missing second-category name is looked up from its id, only for ids above 0, and
        // stored back on liveDetailBean so later taps reuse it.
        if (TextUtils.isEmpty(liveDetailBean.secondCategoryName)
                && liveDetailBean.secondCategoryId > 0) {
            liveDetailBean.secondCategoryName = PrivateSchoolTaskUtils.getCategoryName(liveDetailBean.secondCategoryId);
        }
        subscribeBean.secondCategoryName = liveDetailBean.secondCategoryName;

        subscribeBean.categoryId = liveDetailBean.categoryId;
        subscribeBean.categoryName = liveDetailBean.categoryName;
        subscribeBean.belongPage = "直播详情页";
        subscribeBean.lessonName = liveDetailBean.getTitle();
        subscribeBean.isFree = liveDetailBean.isFree();
        subscribeBean.isSummit = liveDetailBean.isSummit();
        subscribeBean.liveLessonId = liveDetailBean.liveLessonId;
        subscribeBean.liveLessonName = liveDetailBean.liveLessonName;
        subscribeBean.roomId = liveDetailBean.classId;

        // The helper is built once with this activity's subscriptions and source type 1, and later
        // taps replace its bean instead of rebuilding it; the callback passed in overrides
        // nothing.
        if (subscribeManager == null) {
            subscribeManager = new LiveSubscribeHelper(this,
                    getApplicationContext(), subscribeBean, getSubscriptions());
            subscribeManager.setSourceType(1);
            subscribeManager.setCallback(new LiveSubscribeHelper.LiveSubscribeCallback() {
            });
        } else {
            subscribeManager.setSubscribeBean(subscribeBean);
        }

        subscribeManager.onSubscribeClick();
    }
}
