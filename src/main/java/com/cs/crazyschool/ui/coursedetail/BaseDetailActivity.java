/*
 * Shows one course with a header supplied by a subclass, a two-page pager for the introduction and
 * the lesson list, and a purchase panel. onCreate reads the course id and the need-buy flag from
 * the intent, then asks the presenter for the course and, when buying is needed, for a purchase
 * check; results come back through the View2 callbacks. The course and the check are kept in
 * fields and both feed updatePurchaseView, which reruns when either arrives and on return to
 * portrait. Once the course arrives, loadLessons, which subclasses may override, requests its
 * lessons.
 */
package com.cs.crazyschool.ui.coursedetail;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.CheckCourse;
import com.cs.crazyschool.bean.Choice;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.bean.LearnProgress;
import com.cs.crazyschool.bean.LearnStartStatus;
import com.cs.crazyschool.bean.Lesson;
import com.cs.crazyschool.bean.LessonAddress;
import com.cs.crazyschool.state.ChannelLoginState;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.ui.BaseActivity;
import com.cs.crazyschool.ui.activity.LoginActivity;
import com.cs.crazyschool.ui.activity.OrderConfirmActivity;
import com.yy.android.educommon.widget.HQTabLayout;

import java.util.List;

/**
 * the activity to show detail
 */
public abstract class BaseDetailActivity extends BaseActivity implements CourseDetailContract.View2 {

    @BindView(R.id.tab_layout)
    HQTabLayout mHQTabLayout;
    @BindView(R.id.btn_purchase)
    Button mPurchaseBtn;
    @BindView(R.id.tv_price)
    TextView mPrice;
    @BindView(R.id.price_divider)
    View mPriceDivider;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.header_container)
    FrameLayout mHeaderContainer;
    @BindView(R.id.purchase_panel)
    View mPurchasePanel;
    @BindView(R.id.tv_purchased)
    View mPurchased;


    /**
     * Set only when the pager builds page 0 and null until then, so onCourseLoaded checks it
     * before binding.
     */
    private IntroFragment introFragment;
    protected LessonListFragment listFragment;

    protected CourseDetailPresenter presenter;
    protected int courseId;
    private Course course;
    /**
     * Read from the intent with a default of true; when false, the purchase panel is always hidden
     * and no purchase check is requested.
     */
    private boolean needBuy;
    /**
     * Null until onCheckCourseLoaded runs; while it is null, updatePurchaseView treats the course
     * as not bought.
     */
    private CheckCourse checkCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The views must be bound before any of the calls below touch them.
        ButterKnife.bind(this);
        mViewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
        mHQTabLayout.setViewPager(mViewPager);
        // A subclass may return null, which leaves the header container empty; a header without
        // layout params is added filling the container.
        View headerView = getHeaderView();
        if (headerView != null) {
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mHeaderContainer.addView(headerView, layoutParams);
        }
        // A logged-in user goes to order confirmation with whatever course has loaded so far;
        // anyone else is sent to login first.
        mPurchaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLogin()) {
                    OrderConfirmActivity.startWithCourse(BaseDetailActivity.this, course);
                } else {
                    LoginActivity.start(v.getContext());
                }
            }
        });

        // A missing extra_id gives 0 and a missing extra_need_buy gives true, so a plain launch
        // offers the purchase.
        courseId = getIntent().getIntExtra("extra_id", 0);
        needBuy = getIntent().getBooleanExtra("extra_need_buy", true);
        // This runs before anything has loaded: with course and checkCourse null and needBuy true,
        // the panel shows the button and the price.
        updatePurchaseView();

        // Assigned before any load starts, because the lesson callbacks and the pager's second
        // page read this field.
        listFragment = createListFragment();

        presenter = new CourseDetailPresenter(
                ApiClient.getService(getApplicationContext()),
                this,
                ApiClient.getService(getApplicationContext()),
                ApiClient.getService(getApplicationContext())
        );
        presenter.loadCourseDetail(courseId);
        if (needBuy) {
            presenter.loadCheckCourse(courseId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gives the whole screen to the header and hides the tabs, pager, price and
        // button; portrait restores them, lets updatePurchaseView settle the purchase rows again
        // and sets the header back to the detail_header_height dimension.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mViewPager.setVisibility(View.GONE);
            mHQTabLayout.setVisibility(View.GONE);
            mPrice.setVisibility(View.GONE);
            mPurchaseBtn.setVisibility(View.GONE);
            mPrice.setVisibility(View.GONE);
            ViewGroup.LayoutParams headerParams = mHeaderContainer.getLayoutParams();
            headerParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            headerParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            mHeaderContainer.setLayoutParams(headerParams);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            mHQTabLayout.setVisibility(View.VISIBLE);
            updatePurchaseView();
            ViewGroup.LayoutParams headerParams = mHeaderContainer.getLayoutParams();
            headerParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            headerParams.height = getResources().getDimensionPixelSize(R.dimen.detail_header_height);
            mHeaderContainer.setLayoutParams(headerParams);
        }
    }

    private void updatePurchaseView() {
        // Example: needBuy true, price 0.0 and canLearn true hides the panel; price 99 with
        // buyCourse true shows only the purchased marker; price 99 with no check yet shows the
        // button and the price.
        if (!needBuy
                || (isFree() && checkCourse != null && (checkCourse.canLearn || checkCourse.buyCourse))) {
            mPurchasePanel.setVisibility(View.GONE);
        } else {
            mPurchasePanel.setVisibility(View.VISIBLE);
            if (checkCourse != null && checkCourse.buyCourse) {
                mPurchased.setVisibility(View.VISIBLE);
                mPurchaseBtn.setVisibility(View.GONE);
                mPrice.setVisibility(View.GONE);
            } else {
                mPurchased.setVisibility(View.GONE);
                mPurchaseBtn.setVisibility(View.VISIBLE);
                mPrice.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return !isFinishing();
    }

    @Override
    public void onCourseLoaded(BaseRes<Course> courseRes) {
        // A response without info is ignored, so the price text stays unset and no lessons are
        // requested.
        if (courseRes.info != null) {
            mPrice.setText("￥" + courseRes.info.price);
            // Stored before updatePurchaseView runs because isFree reads this field.
            course = courseRes.info;
            updatePurchaseView();
            // If page 0 is not built yet, the adapter binds the stored course when it creates that
            // page.
            if (introFragment != null) {
                introFragment.bindCourse(courseRes.info);
            }

            // Lessons are requested only after the course arrives, using the response's id cast to
            // int rather than the id from the intent.
            loadLessons((int) courseRes.info.id);
        }
    }

    protected void loadLessons(int courseId) {
        presenter.loadLessons(courseId);
    }

    @Override
    public void onLoadError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onLessonsLoaded(List<Lesson> lessons) {
        // A null list and an empty list both show the list fragment's empty view.
        if (lessons == null || lessons.isEmpty()) {
            listFragment.showEmptyView();
        } else {
            listFragment.hideEmptyView();
        }
    }

    @Override
    public void onSubmitError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onCheckError(Throwable e) {
    }

    @Override
    public void onChoicesLoaded(List<Choice.ChoiceCourseBean> choiceCourses) {
        if (choiceCourses == null || choiceCourses.isEmpty()) {
            listFragment.showEmptyView();
        } else {
            listFragment.hideEmptyView();
        }
    }

    /**
     * The course and the check both feed updatePurchaseView, so whichever arrives second settles
     * the panel.
     */
    @Override
    public void onCheckCourseLoaded(CheckCourse checkCourse) {
        this.checkCourse = checkCourse;
        updatePurchaseView();
    }

    @Override
    public void onLessonAddress(LessonAddress lessonAddress) {
    }

    @Override
    public void onLearnStartStatus(LearnStartStatus status) {

    }

    @Override
    public void onLearnProgress(LearnProgress progress) {

    }

    @Override
    public void onProgressError(Throwable e) {

    }

    @Override
    public void setPresenter(CourseDetailContract.Presenter playInfo) {

    }

    protected abstract View getHeaderView();


    protected abstract LessonListFragment createListFragment();

    @Override
    public void onPayStatus(ChannelLoginState channelLoginState) {//do nothing
    }

    private boolean isFree() {
        // A null course counts as not free; the check uses Double.equals, so it is true only when
        // the price boxes to a Double equal to 0.0.
        return course != null && Double.valueOf("0.0").equals(course.price);
    }

    /**
     * Each time getItem runs for page 0 it makes a fresh IntroFragment and stores it in
     * introFragment; every other position returns the shared listFragment.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {
        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                introFragment = IntroFragment.newInstance();
                // a course that came before the pager built this page shows once the page is made
                introFragment.bindCourse(course);
                fragment = introFragment;
            } else {
                fragment = listFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "介绍";
            } else {
                return "列表";
            }
        }
    }

}
