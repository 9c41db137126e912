/*
 * Shows the home tab of curated courses as a vertical list: the first row is a looping banner
 * pager with three shortcut links, and course rows follow, grouped into live, video and free
 * sections. The fragment asks HomeBannerPresenter for banners and curated courses when the view is
 * created and on pull-to-refresh. The show callbacks refill the banners and choiceSections lists
 * in place and notify ExcellentAdapter, which holds those same list objects. The adapter maps each
 * flat row position back to a section and a course, and shows a heading on each section's first
 * row. A broadcast receiver keeps the title-bar avatar in step with login, logout and avatar
 * changes.
 */
package com.cs.crazyschool.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.bean.Banner;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Choice;
import com.cs.crazyschool.api.ApiClient;
import com.zaltenex.newclass.utils.UrlRouter;
import com.cs.crazyschool.ui.BaseFragment;
import com.cs.crazyschool.ui.activity.BiggieCourseActivity;
import com.cs.crazyschool.ui.activity.BrowseActivity;
import com.cs.crazyschool.ui.activity.ExperiencesActivity;
import com.cs.crazyschool.ui.activity.LoginActivity;
import com.cs.crazyschool.ui.activity.OpenCourseActivity;
import com.cs.crazyschool.ui.activity.OrderConfirmActivity;
import com.cs.crazyschool.ui.activity.PersonalActivity;
import com.cs.crazyschool.ui.coursedetail.LiveDetailActivity;
import com.cs.crazyschool.ui.coursedetail.PackageDetailActivity;
import com.cs.crazyschool.ui.coursedetail.VideoDetailActivity;
import com.cs.crazyschool.ui.widget.LoopPagerAdapter;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.AppLogger;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选课程
 */
public class ExcellentFragment extends BaseFragment implements HomeContract2.HomeView{
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ExcellentAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled, never reassigned. Each
     * pair holds a section heading and the courses listed under it, in display order.
     */
    private List<Pair<ChoiceSection, List<Choice.ChoiceCourseBean>>> choiceSections = new ArrayList<>(0);
    /**
     * Also shared with the adapter; after showBanners it holds the server banners plus one wrapped
     * copy at each end.
     */
    private List<Banner> banners = new ArrayList<>(0);
    private ImageView avatarView;

    /**
     * Created in onCreate, so it exists before the view triggers the first load.
     */
    private HomeBannerPresenter presenter;

    public static ExcellentFragment newInstance() {
        return new ExcellentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this fragment as its view, so results come back through
        // showBanners and showChoice below.
        presenter = new HomeBannerPresenter(ApiClient.getService(getContext()), this);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_excellent, container, false);
        ButterKnife.bind(this, view);

        // Inflated with no parent, so the layout params the XML would supply are lost. They are
        // set by hand below: a square of avatar_size with a 12dp start margin.
        avatarView = (ImageView) inflater.inflate(R.layout.avatar, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.avatar_size), (int) getResources().getDimension(R.dimen.avatar_size));
        MarginLayoutParamsCompat.setMarginStart(lp, DensityUtils.dp2px(getContext(), 12));
        avatarView.setLayoutParams(lp);

        mTitleBar.setLeftCustomView(avatarView);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // Shares the avatar with the profile screen as a scene transition; the element
                // name must match the transitionName set below.
                ActivityCompat.startActivity(getActivity(), new Intent(getContext(),PersonalActivity.class), ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), avatarView, "tn_avatar").toBundle());
            }
        });
        // setTransitionName exists only from API 21, so older devices get a plain activity start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            avatarView.setTransitionName("tn_avatar");
        }

        // The adapter receives the fragment's own list objects, which is how later showBanners and
        // showChoice calls reach it.
        adapter = new ExcellentAdapter(getContext(), banners, choiceSections);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view and the avatarView it updates.
        IntentFilter filter = new IntentFilter("intent.action.LOGIN_SUCCESS");
        filter.addAction("intent.action.LOGOUT");
        filter.addAction("intent.action.CHANGE_AVATAR");
        getActivity().registerReceiver(userReceiver, filter);
        return view;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a logged-in user has an avatar to load; otherwise the inflated default image stays
        // until a login broadcast arrives.
        if (UserSession.getInstance().isLogin()) {
            ImageLoader.with(this)
                    .load(UserSession.getInstance().loadUserInfo(getContext()).smallAvatar)
                    .placeholder(R.mipmap.ic_default_avatar_big)
                    .error(R.mipmap.ic_default_avatar_big)
                    .circleCrop()
                    .into(avatarView);
        }
        loadData();
    }

    @Override
    public boolean isCancelled() {
        return isAdded();
    }

    /**
     * Starts both requests independently. Each result or error callback stops the refresh spinner
     * on its own, so whichever finishes first hides it.
     */
    private void loadData() {
        if (presenter != null) {
            presenter.loadBanners();
            presenter.loadChoice();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registerReceiver in onCreateView; a recreated view registers again.
        getActivity().unregisterReceiver(userReceiver);
    }

    @Override
    public void setPresenter( HomeContract2.HomePresenter homePresenter) {

    }


    private BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context,  Intent intent) {
             String action = intent.getAction();
            // A fresh login and an avatar change both reload the current user's small avatar,
            // circle-cropped, with the default image used as placeholder and on error.
            if ("intent.action.LOGIN_SUCCESS".equals(action) || "intent.action.CHANGE_AVATAR".equals(action)) {
                ImageLoader.with(ExcellentFragment.this).load(UserSession.getInstance().loadUserInfo(getContext()).smallAvatar)
                        .placeholder(R.mipmap.ic_default_avatar_big).error(R.mipmap.ic_default_avatar_big)
                        .circleCrop()
                        .into(avatarView);
            } else if ("intent.action.LOGOUT".equals(action)) {
                // After logout the avatar falls back to the plain default icon, not the larger
                // placeholder used while loading.
                avatarView.setImageResource(R.mipmap.ic_default_avatar);
            }
        }
    };

    @Override
    public void showBanners(BaseRes<List<Banner>> res) {
        // Clearing first means a null or empty response leaves no banners. The header row still
        // shows, since the adapter counts it whenever the list object exists.
        banners.clear();
        // first and last items are duplicated so the pager can loop
        if (res.info != null && !res.info.isEmpty()) {
            // Worked example: the server list A, B, C becomes C, A, B, C, A; a single banner X
            // becomes X, X, X.
            banners.add(res.info.get(res.info.size() - 1));
            banners.addAll(res.info);
            banners.add(res.info.get(0));
        }
        // Rebinding the header row creates a fresh BannerPagerAdapter over the updated list.
        adapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showBannersError(Throwable throwable) {
        ToastUtil.showMessage(getContext(), throwable.getMessage());
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showChoice(Choice choice) {
        // Sections are rebuilt in a fixed order (live, video, then free), and a null or empty
        // course list adds no section. choiceType 1, 2 or 3 therefore stays attached to its own
        // courses even when a section is missing.
        choiceSections.clear();
        if (choice.choiceLiveCourse != null && choice.choiceLiveCourse.size() > 0) {
            // choiceType 1 marks the live section. The adapter later uses 3, the free section, to
            // hide the price and buy button and to clear needBuy.
            choiceSections.add(new Pair<ChoiceSection, List<Choice.ChoiceCourseBean>>(new ChoiceSection("直播精选", 1), choice.choiceLiveCourse));
        }
        if (choice.choiceTapedCourse != null && choice.choiceTapedCourse.size() > 0) {
            choiceSections.add(new Pair<ChoiceSection, List<Choice.ChoiceCourseBean>>(new ChoiceSection("视频精选", 2), choice.choiceTapedCourse));
        }
        if (choice.choiceFreeCourse != null && choice.choiceFreeCourse.size() > 0) {
            choiceSections.add(new Pair<ChoiceSection, List<Choice.ChoiceCourseBean>>(new ChoiceSection("免费精选", 3), choice.choiceFreeCourse));
        }
        adapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showChoiceError(Throwable throwable) {
        // Unlike the banner error, this one is also logged before the toast.
        AppLogger.error(this, throwable);
        ToastUtil.showMessage(getActivity(), throwable.getMessage());
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Heading of one course group: the title shown on its first row, and the choiceType that the
     * row, its buy button and its 'all' link act on.
     */
    private class ChoiceSection {
        public String title;
        public int choiceType;

        public ChoiceSection(String title, int choiceType) {
            this.title = title;
            this.choiceType = choiceType;
        }
    }

    /**
     * Flattens the sections into one list: position 0 is the header row, and position p >= 1 is
     * course p - 1, counted across all sections in order. The SectionIndexer methods work in that
     * course-index space, which excludes the header.
     */
    static   class ExcellentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {
        private List<Banner> banners;
        private List<Pair<ChoiceSection, List<Choice.ChoiceCourseBean>>> sections;
        private Context context;

        public ExcellentAdapter( Context context,  List<Banner> banners,  List<Pair<ChoiceSection, List<Choice.ChoiceCourseBean>>> choiceSections) {
            this.context = context;
            this.banners = banners;
            this.sections = choiceSections;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType 1 comes only from position 0 (see getItemViewType); every other row is a
            // course row.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_excellent_header, parent, false);
                return new HeaderViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_choice_course, parent, false);
                return new ExcellentViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // A new pager adapter is built on every bind, over the shared banners list.
                BannerPagerAdapter adapter = new BannerPagerAdapter(context, banners);
                headerViewHolder.mViewPager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                // Example with 2 live and 3 video courses: position 3 gives course index 2, which
                // lies in section 1. That section starts at course index 2, so start is 3, equals
                // position, and the row shows the video heading.
                int coursePosition = position - 1;
                int section = getSectionForPosition(coursePosition);
                int count = sections.get(section).second.size();
                int start = getPositionForSection(section) + 1;
                // Only the first row of each section shows the heading panel. Later rows hide it,
                // which also clears a heading left on a recycled holder.
                boolean isFirst = start == position;
                ChoiceSection choiceSection = sections.get(section).first;
                if (isFirst) {
                    ExcellentViewHolder viewHolder = (ExcellentViewHolder) holder;
                    viewHolder.mSectionPanel.setVisibility(View.VISIBLE);
                    viewHolder.mSectionTitle.setText(choiceSection.title);
                    // The 'all' link carries the section's choiceType, so its click handler, set
                    // once in the constructor, knows which screen to open.
                    viewHolder.mAll.setTag(choiceSection.choiceType);
                } else {
                    ExcellentViewHolder viewHolder = (ExcellentViewHolder) holder;
                    viewHolder.mSectionPanel.setVisibility(View.GONE);
                }
                Choice.ChoiceCourseBean course = (Choice.ChoiceCourseBean) getCourseAt(coursePosition);
                ExcellentViewHolder viewHolder = (ExcellentViewHolder) holder;
                ImageLoader.with(viewHolder.mCover.getContext())
                        .load(course.getCover())
                        .placeholder(R.mipmap.default_cover)
                        .centerCrop()
                        .into(viewHolder.mCover);
                viewHolder.mTitle.setText(course.title);
                // Hidden first, so that only live courses that are on air show the live badge.
                viewHolder.mLive.setVisibility(View.GONE);
                viewHolder.mDesc.setText(course.getTeacherInfo());
                // Type 1 is a package and shows a course count. Type 2 is a live course, with a
                // lesson count and a live badge when on air. Any other value is a video course
                // with a lesson count.
                int type = course.getType();
                if (type == 1) {
                    viewHolder.mCategory.setImageResource(R.mipmap.ic_category_package);
                    viewHolder.mCourseCount.setVisibility(View.VISIBLE);
                    viewHolder.mCourseCount.setText(context.getString(R.string.course_count, course.lessonNum));
                    viewHolder.mLessonCount.setVisibility(View.GONE);
                    viewHolder.mDuration.setVisibility(View.GONE);
                } else if (type == 2) {
                    viewHolder.mLive.setVisibility(course.isOnLive() ? View.VISIBLE : View.GONE);
                    viewHolder.mCategory.setImageResource(R.mipmap.ic_category_live);
                    viewHolder.mCourseCount.setVisibility(View.GONE);
                    viewHolder.mLessonCount.setVisibility(View.VISIBLE);
                    viewHolder.mDuration.setVisibility(View.VISIBLE);
                    viewHolder.mLessonCount.setText(context.getString(R.string.lesson_count, course.lessonNum));
                    viewHolder.mDuration.setText("未知");
                } else {
                    viewHolder.mCategory.setImageResource(R.mipmap.ic_category_video);
                    viewHolder.mCourseCount.setVisibility(View.GONE);
                    viewHolder.mLessonCount.setVisibility(View.VISIBLE);
                    viewHolder.mDuration.setVisibility(View.VISIBLE);
                    viewHolder.mLessonCount.setText(context.getString(R.string.lesson_count, course.lessonNum));
                    viewHolder.mDuration.setText("未知");
                }
                // Prefixes the yuan sign and shrinks only that first character to 12dp; for
                // example, price 99 shows a small ￥ before a normal-size 99.
                SpannableString priceStr = new SpannableString("￥" + course.price);
                priceStr.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mPrice.setText(priceStr);
                // Type, id and choiceType go into view tags because the row's click listener is
                // created once per holder and must read whichever course is bound now.
                viewHolder.itemView.setTag(R.id.tag_key_type, type);
                viewHolder.itemView.setTag(R.id.tag_key_id, course.courseId);
                viewHolder.itemView.setTag(R.id.tag_key_choice_type, choiceSection.choiceType);
                viewHolder.mBuyBtn.setTag(course.courseId);
                // Free courses (choiceType 3) show neither price nor buy button. Both views are
                // set explicitly in either case, since holders are recycled across sections.
                if (choiceSection.choiceType == 3) {
                    viewHolder.mBuyBtn.setVisibility(View.GONE);
                    viewHolder.mPrice.setVisibility(View.GONE);
                } else {
                    viewHolder.mPrice.setVisibility(View.VISIBLE);
                    viewHolder.mBuyBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Walks the sections, tracking the course index where each one starts, and returns the
         * course at the given index; an index past the last course gives null. Example: with
         * section sizes 2 and 3, index 4 is past start 2, so it returns item 2 of the second
         * section.
         */
        private Object getCourseAt(int position) {
            int start = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= start && position < (start + sections.get(i).second.size())) {
                    return sections.get(i).second.get(position - start);
                } else {
                    start += sections.get(i).second.size();
                }
            }
            return null;
        }

        /**
         * One header row whenever the banner list exists, even if it is empty, plus every course
         * in every section. For example, 2 live and 3 video courses give 6 rows.
         */
        @Override
        public int getItemCount() {
            int count = banners != null ? 1 : 0;
            if (sections != null) {
                for ( Pair<ChoiceSection, List<Choice.ChoiceCourseBean>> section : sections) {
                    count += section.second.size();
                }
            }
            return count;
        }

        /**
         * Section titles in display order, one per entry of sections.
         */
        @Override
        public Object[] getSections() {
            String[] titles = new String[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                titles[i] = sections.get(i).first.title;
            }
            return titles;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Out-of-range indexes are clamped to the first or last section, and the result is the
            // number of courses in all earlier sections; for example, section 2 after sizes 2 and
            // 3 gives 5. With no sections the upper clamp gives -1, the loop does not run, and 0
            // is returned.
            if (sectionIndex < 0) {
                sectionIndex = 0;
            }
            if (sectionIndex > sections.size() - 1) {
                sectionIndex = sections.size() - 1;
            }
            if (sectionIndex == 0) {
                return 0;
            } else {
                int position = 0;
                for (int i = 0; i < sectionIndex; i++) {
                    position += sections.get(i).second.size();
                }
                return position;
            }
        }

        @Override
        public int getSectionForPosition(int position) {
            // Uses the same walk as getCourseAt but returns the section index; an index past all
            // courses also yields 0.
            if (position == 0) {
                return 0;
            }
            int start = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= start  && position < (start + sections.get(i).second.size())) {
                    return i;
                } else {
                    start += sections.get(i).second.size();
                }
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first row is the banner header (type 1); all others are course rows (type
            // 2).
            return position == 0 ? 1 : 2;
        }

        static class ExcellentViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_cover)
            ImageView mCover;
            @BindView(R.id.iv_category)
            ImageView mCategory;
            @BindView(R.id.tv_live)
            TextView mLive;
            @BindView(R.id.tv_title)
            TextView mTitle;
            @BindView(R.id.tv_desc)
            TextView mDesc;
            @BindView(R.id.tv_lesson_count)
            TextView mLessonCount;
            @BindView(R.id.tv_course_count)
            TextView mCourseCount;
            @BindView(R.id.tv_duration)
            TextView mDuration;
            @BindView(R.id.tv_price)
            TextView mPrice;
            @BindView(R.id.btn_buy)
            Button mBuyBtn;
            @BindView(R.id.section_panel)
            View mSectionPanel;
            @BindView(R.id.tv_section_title)
            TextView mSectionTitle;
            @BindView(R.id.tv_all)
            TextView mAll;

            public ExcellentViewHolder( View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The listeners are set once per holder. Everything they need is read from tags
                // set in onBindViewHolder, so clicks follow the currently bound course.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = (int) v.getTag(R.id.tag_key_id);
                        int type = (int) v.getTag(R.id.tag_key_type);
                        // Courses in the free section (choiceType 3) open their detail screen with
                        // needBuy false.
                        boolean needBuy = ((int) v.getTag(R.id.tag_key_choice_type)) != 3;
                        // Course type picks the detail screen the same way onBindViewHolder picks
                        // the icon: 1 is a package, 2 is live, anything else is video.
                        if (type == 1) {
                            PackageDetailActivity.start(v.getContext(), id, needBuy);
                        } else if (type == 2) {
                            LiveDetailActivity.startWithNeedBuy(v.getContext(), id, needBuy);
                        } else {
                            VideoDetailActivity.start(v.getContext(), id, needBuy);
                        }
                    }
                });
                mBuyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buying needs a logged-in user; otherwise only the login screen opens.
                        if (UserSession.getInstance().isLogin()) {
                            int id = (int) v.getTag();
                            OrderConfirmActivity.startWithCourseId(v.getContext(), id);
                        } else {
                            LoginActivity.start(v.getContext());
                        }
                    }
                });
                mAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        int type = (int) v.getTag();
                        // The free section's 'all' link opens the biggie course list. Other
                        // sections switch the main screen to tab 1, and only when the row's
                        // context is MainActivity.
                        if (type == 3) {
                            BiggieCourseActivity.start(context);
                        } else if (context instanceof MainActivity){
                            ((MainActivity) context).selectTab(1);
                        }
                    }
                });
            }
        }

        static class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.view_pager)
            ViewPager mViewPager;
            @BindView(R.id.tv_biggie)
            TextView mBiggie;
            @BindView(R.id.tv_open_course)
            TextView mOpenCourse;
            @BindView(R.id.tv_experience)
            TextView mExperience;

            public HeaderViewHolder( View itemView) {
                super(itemView);
                final Context context = itemView.getContext();
                ButterKnife.bind(this, itemView);
                // The pager's spacing and page transformer are set once per holder; its adapter is
                // replaced on each bind.
                setupBannerPager(context);
                mBiggie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BiggieCourseActivity.start(context);
                    }
                });
                mExperience.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExperiencesActivity.start(context);
                    }
                });
                mOpenCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenCourseActivity.start(context);
                    }
                });
            }

            void setupBannerPager( Context context) {
                // Adjacent banner pages are spaced 8dp apart.
                mViewPager.setPageMargin(DensityUtils.dp2px(context, 8));
                mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage( View page, float position) {
                        page.setScaleX(0.999f);
                    }
                });
            }
        }
    }

    /**
     * Pager adapter for the banner strip. instantiateItem receives its page's data object and
     * casts it to Banner before building the page view.
     */
    static class BannerPagerAdapter extends LoopPagerAdapter {
        @Override
        protected Object instantiateItem( ViewGroup container, int position,  Object data) {
            return createBannerView(container, position, (Banner) data);
        }

        public BannerPagerAdapter( Context context,  List<Banner> banners) {
            super(context, banners, null);
        }

        protected Object createBannerView( ViewGroup container, int position, final Banner banner) {
            Context context = container.getContext();
            ImageView bannerImg = new ImageView(context);
            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            // Each page fills the width and takes its height from banner_height.
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The view is added to the container and also returned as the page key, which
            // isViewFromObject and destroyItem depend on.
            container.addView(bannerImg, layoutParams);
            ImageLoader.with(context)
                    .load(banner.url)
                    .centerCrop()
                    .placeholder(R.mipmap.banner_default)
                    .transform(new BitmapTransformation(context) {
                        // Draws the loaded bitmap with rounded corners of radius 8 pixels.
                        @Override
                        protected Bitmap transform( BitmapPool pool,  Bitmap toTransform, int outWidth, int outHeight) {
                            return roundedCorners(pool, toTransform, 8);
                        }

                        @Override
                        public String getId() {
                            // Glide uses this id in its cache key, so it has to change if the
                            // corner radius changes.
                            return "banner.roundedCorners.8";
                        }
                    })
                    .into(bannerImg);

            bannerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    String link = banner.link;
                    // Null or empty links make the banner do nothing on click. Links starting with
                    // http open in the in-app browser; anything else goes to UrlRouter.
                    if (!TextUtils.isEmpty(link)) {
                        if (link.startsWith("http")) {
                            BrowseActivity.start(v.getContext(), banner.link);
                        } else {
                            UrlRouter.openUrl(v.getContext(), link);
                        }
                    }
                }
            });
            return bannerImg;
        }

        // Glide 3 has no TransformationUtils.roundedCorners: the bitmap is drawn through a shader
        // into a rounded rectangle of the same size.
        private static Bitmap roundedCorners(BitmapPool pool, Bitmap toTransform, int radius) {
            // Reuses a pooled bitmap of matching size when one is available, and allocates a new
            // one otherwise.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Both bitmaps have the same size, so the shader maps source pixels one to one, and
            // CLAMP only affects the edges.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object) {
            // Removes the same view that createBannerView added and returned for this page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject( View view, Object object) {
            return view == object;
        }
    }
}
